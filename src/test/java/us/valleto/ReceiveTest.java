/*
 * Makes bob and carl ann's contacts and queues a message from bob and an invitation from xena
 * before ann logs in. It then launches the app and checks stored messages and unread counts. Bob's
 * kept message is stored and counted at start. Once xena's invitation is accepted in the app, her
 * messages are counted too. A message from bob after he is marked AWAY leaves him AWAY. With
 * carl's chat open, his next message appears in that chat and is stored but adds no unread count.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;
import static us.valleto.AppHost.CARL;

import app.model.Message;
import app.ui.ChatForm;
import com.codename1.e.c_2;
import com.codename1.g.s;
import com.codename1.n.v;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: messages reach the user through the channel poller and the stored messages at start. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    static final String XENA = "xena@mail.example";

    /** The messages stored for a contact (none: an empty list). */
    static List<Message> stored(String contact) {
        List<Message> messages = (List<Message>) s.a().f(contact);
        // An empty list stands in for null so callers can use size() and get() directly. The cast
        // is unchecked.
        return messages == null ? List.of() : messages;
    }

    static int unread(String contact) {
        return ChatModel.getInstance().getContact(contact).getUnreadCount();
    }

    static void send(String from, String text) {
        AppHost.call("sendmessage", "channel", ANN, "message", "^tm:" + from + ":" + text);
    }

    @Test
    public void keptAndLiveMessagesAreStoredAndCountedUnlessTheirChatIsOpen() {
        AppHost.account(BOB);
        AppHost.account(CARL);
        AppHost.contacts(ANN, BOB);
        AppHost.contacts(ANN, CARL);
        send(BOB, "while you were away");
        AppHost.call("invite", "from", XENA, "to", ANN);
        AppHost.loggedIn(ANN);
        AppHost.launch();

        AppHost.until("the kept message", () -> stored(BOB).size() == 1);
        assertEquals("while you were away", stored(BOB).get(0).getMessage());
        AppHost.until("bob's unread counter", () -> unread(BOB) == 1);

        // a contact accepted in the app counts its messages; a message keeps its sender AWAY
        AppHost.press("Sent");
        // choose(0) takes index 0, and xena's is the only invitation sent to ann.
        AppHost.touch(() -> AppHost.find(v.class, null).choose(0));
        AppHost.press("Accept Invitation");
        AppHost.touch(AppHost.form()::back);
        AppHost.touch(AppHost.form()::back);
        send(XENA, "hi");
        AppHost.until("xena's unread counter", () -> unread(XENA) == 1);
        AppHost.call("sendmessage", "channel", ANN, "message", "^aw:" + BOB);
        AppHost.until("bob away", () -> "AWAY".equals(ChatModel.getInstance().getContact(BOB).getPresence()));
        send(BOB, "back soon");
        AppHost.until("bob's second message", () -> stored(BOB).size() == 2);
        assertEquals("AWAY", ChatModel.getInstance().getContact(BOB).getPresence());

        send(CARL, "hello");
        AppHost.until("carl's message", () -> stored(CARL).size() == 1);
        assertEquals("hello", stored(CARL).get(0).getMessage());
        AppHost.until("carl's unread counter", () -> unread(CARL) == 1);

        // with carl's chat open, the next one is a bubble there and no unread count
        AppHost.openChat(CARL);
        ChatForm chat = (ChatForm) AppHost.form();
        assertNull(AppHost.find(chat, c_2.class, "again"));
        send(CARL, "again");
        AppHost.until("the bubble", () -> AppHost.find(chat, c_2.class, "again") != null);
        assertEquals(2, stored(CARL).size());
        assertEquals(0, unread(CARL));
    }
}
