package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.model.Contact;
import app.model.Message;
import app.ui.ChatForm;
import com.codename1.e.c_2;
import com.codename1.n.Style;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.q;
import com.codename1.n.s;
import com.codename1.n.u;
import com.codename1.n.v;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 8: chatting by text with a contact chosen in the contact list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {
    static final String ANN = "ann@mail.example";
    static final String BOB = "bob@mail.example";

    /** ann logged in on the phone, bob online elsewhere, each other's contacts; the app started. */
    static ActivityController<LoginStub> launchWithContact() {
        AppHost.call("loginwithpresence", "u", BOB, "p", AppHost.account(BOB));
        AppHost.contacts(ANN, BOB);
        AppHost.loggedIn(ANN);
        return AppHost.launch();
    }

    /** Chooses bob's row in the contact list. */
    static void openChat() {
        v list = AppHost.find(v.class, null);
        for (int i = 0; i < list.model().a(); i++) {
            if (BOB.equals(((Contact) list.model().a(i)).getEmail())) {
                final int row = i;
                AppHost.touch(() -> list.choose(row));
            }
        }
        assertTrue(AppHost.form() instanceof ChatForm);
    }

    /** The label of the current form whose style shows image, as the user sees the icon. */
    static u icon(j_2 root, s image) throws ReflectiveOperationException {
        Method background = Style.class.getDeclaredMethod("image");
        background.setAccessible(true);
        for (i_2 c : root.children()) {
            if (c instanceof u && background.invoke(c.aJ()) == image) {
                return (u) c;
            }
            u inner = c instanceof j_2 ? icon((j_2) c, image) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void sentTextIsShownStoredDeliveredAndReloaded() {
        launchWithContact();
        openChat();
        q chat = AppHost.form();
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
        openChat();
        assertNotSame(chat, AppHost.form());
        assertNotNull(AppHost.find(c_2.class, "Hello Bob"));
    }
}
