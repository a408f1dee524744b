/*
 * Gives ANN three contacts, launches the app and then calls ChatModel directly. After each call it
 * reads the contact order back through ContactListForm.loadContacts, and the messages stored for
 * BOB through ReceiveTest.stored.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static us.valleto.ChannelPlayerPrefixTest.DAVE;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;
import static us.valleto.AppHost.CARL;
import static us.valleto.ReceiveTest.stored;

import app.model.Contact;
import app.ui.ContactListForm;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChatModel's order of the contact list, and its handling of a repeated inbound text. */
@RunWith(RobolectricTestRunner.class)
public class ChatModelOrderingTest {
    static List<String> order() {
        return ContactListForm.loadContacts().stream().map(Contact::getEmail).collect(Collectors.toList());
    }

    @Test
    public void contactsMoveBelowSelfAndARepeatedKeptTextIsStoredOnce() {
        for (String contact : new String[] {BOB, CARL, DAVE}) {
            AppHost.account(contact);
            AppHost.contacts(ANN, contact);
        }
        AppHost.loggedIn(ANN);
        AppHost.launch();
        ChatModel model = ChatModel.getInstance();
        // The user's own entry comes first, followed by the contacts in the order they were added.
        assertEquals(List.of(ANN, BOB, CARL, DAVE), order());

        model.moveContactToTop(CARL);
        assertEquals(List.of(ANN, CARL, BOB, DAVE), order());
        model.moveContactToTop(ANN);
        // Moving the user's own entry is a no-op, because it is already the first row.
        assertEquals(List.of(ANN, CARL, BOB, DAVE), order());

        // an online contact goes above those without messages, below those with
        model.receiveInboundMessage(DAVE, "hi", null);
        model.moveOnlineContactToTop(BOB);
        model.moveContactToTop(ANN);
        assertEquals(List.of(ANN, DAVE, BOB, CARL), order());

        // The same text with the same timestamp arrives twice and is stored once. The
        // untimestamped "live" text is stored both times, which gives three messages.
        model.receiveInboundMessage(BOB, "kept", "2024-05-01 10:00");
        model.receiveInboundMessage(BOB, "kept", "2024-05-01 10:00");
        model.receiveInboundMessage(BOB, "live", null);
        model.receiveInboundMessage(BOB, "live", null);
        assertEquals(List.of("kept", "live", "live"),
                stored(BOB).stream().map(m -> m.getMessage()).collect(Collectors.toList()));
    }
}
