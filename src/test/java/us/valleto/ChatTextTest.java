/*
 * Types into BOB's chat as ANN and sends. The text must then show on screen, be stored locally
 * under BOB's email, and reach BOB's channel both as a typing notice and as the message. Finally
 * the chat is left and reopened.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;

import app.model.Message;
import com.codename1.e.c_2;
import com.codename1.n.q;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: chatting by text with a contact chosen in the contact list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {
    @Test
    public void sentTextIsShownStoredDeliveredAndReloaded() {
        AppHost.chatWithBob();
        q chat = AppHost.form();
        // Setting a first value before the full text means the field changes twice; the test later
        // expects a "^tt:" typing notice among BOB's items.
        AppHost.type("type message here", "H");
        AppHost.type("type message here", "Hello Bob");
        AppHost.press("Send");
        assertNotNull(AppHost.find(c_2.class, "Hello Bob"));

        List<?> stored = (List<?>) com.codename1.g.s.a().f(BOB);
        assertEquals(1, stored.size());
        assertEquals("Hello Bob", ((Message) stored.get(0)).getMessage());
        assertEquals(ANN, ((Message) stored.get(0)).getSenderId());
        List<String> delivered = AppHost.items(BOB);
        assertTrue(delivered.toString(), delivered.contains("^tt:" + ANN));
        assertTrue(delivered.toString(), delivered.contains("^tm:" + ANN + ":Hello Bob"));

        AppHost.touch(chat::back);
        AppHost.openChat(BOB);
        // The reopened chat is a new form, so the text it shows has to come from storage, not from
        // the old form's components.
        assertNotSame(chat, AppHost.form());
        assertNotNull(AppHost.find(c_2.class, "Hello Bob"));
    }
}
