/*
 * Sends ANN two invitations and has ANN send one. It then opens the history with the "Sent" button
 * and walks its rows. Accepting and declining must reach the server and local storage, a pending
 * invitation must explain itself, and each back press must return to the form that came before it.
 */
package us.valleto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.Contact;
import com.codename1.e.c_2;
import com.codename1.n.q;
import com.codename1.n.v;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the invitations history, opened with the contact list's "Sent" button. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsHistoryTest {
    /**
     * This ANN hides AppHost's own ANN, so the account here has no contacts from other setups.
     */
    static final String ANN = "ann@mail.example";

    /** The screens the stand-in prints while the touch runs (the title is later the poller's). */
    static String shown(Runnable touch) {
        PrintStream out = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        // The new stream autoflushes, so every printed screen is in the buffer once the touch
        // returns. The finally block restores System.out even if the touch fails.
        System.setOut(new PrintStream(screen, true));
        try {
            AppHost.touch(touch);
        } finally {
            System.setOut(out);
        }
        return screen.toString();
    }

    @Test
    public void requestsThenInvitationsAcceptDeclineAndPending() {
        AppHost.call("invite", "from", "bob@mail.example", "to", ANN);
        AppHost.call("invite", "from", "dan@mail.example", "to", ANN);
        AppHost.call("invite", "from", ANN, "to", "carl@mail.example");
        AppHost.loggedIn(ANN);
        AppHost.launch();
        q contactList = AppHost.form();

        String screen = shown(AppHost.find(com.codename1.n.d_2.class, "Sent")::press);
        q history = AppHost.form();
        // Requests from others come first, each with "Invited you since". Invitations ANN sent
        // follow, with "Invitation sent on".
        assertTrue(screen, screen.matches("(?s).*Form \"Invitations History " + ANN + ".*\"bob@mail.example\".*"
                + "Invited you since.*\"dan@mail.example\".*\"carl@mail.example\".*Invitation sent on.*"));
        v list = AppHost.find(v.class, null);

        AppHost.touch(() -> list.choose(0));
        AppHost.press("Accept Invitation");
        assertNotNull(AppHost.find(c_2.class, "Invitation from bob@mail.example has been accepted."));
        // Accepting links both sides, so each account's contacts list now names the other.
        assertTrue(AppHost.call("contactsinfo", "email", ANN).contains("<email>bob@mail.example</email>"));
        assertTrue(AppHost.call("contactsinfo", "email", "bob@mail.example").contains("<email>" + ANN));
        boolean stored = false;
        for (Object c : (List<?>) com.codename1.g.s.a().f("Contact" + ANN)) {
            stored |= "bob@mail.example".equals(((Contact) c).getEmail());
        }
        assertTrue(stored);
        AppHost.touch(AppHost.form()::back);
        assertSame(history, AppHost.form());

        // The same list is used again. Row 0 now gives dan's request, so the accepted request no
        // longer heads the list.
        AppHost.touch(() -> list.choose(0));
        AppHost.press("Decline Invitation");
        assertNotNull(AppHost.find(c_2.class, "Invitation from dan@mail.example has been declined."));
        // Declining removes the request and adds no contact.
        assertFalse(AppHost.call("inviterequestinfo", "email", ANN).contains("dan@"));
        assertFalse(AppHost.call("contactsinfo", "email", ANN).contains("dan@"));
        AppHost.touch(AppHost.form()::back);

        // With both requests handled, row 0 is the invitation to carl, which opens a pending
        // screen instead of accept and decline buttons.
        assertTrue(shown(() -> list.choose(0)).contains("Form \"Invitation Pending Since "));
        assertNotNull(AppHost.find(c_2.class, "This means that carl@mail.example has not accepted"));
        AppHost.touch(AppHost.form()::back);
        assertSame(history, AppHost.form());
        AppHost.touch(history::back);
        assertSame(contactList, AppHost.form());
    }
}
