/*
 * Gives DEE two contacts, sets FAY away, and launches the app as a returning user. It checks the
 * stored order, the colour of each name for online, offline and away, and that a message from FAY
 * raises only FAY's unread count. Rows are rendered on demand, so the labels can be read.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.model.Contact;
import com.codename1.g.s;
import com.codename1.n.j_2;
import com.codename1.n.u;
import com.codename1.n.v;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a user who logged in before starts on the contact list. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    private static final String DEE = "dee@mail.example", EVE = "eve@mail.example", FAY = "fay@mail.example";

    @Test
    public void startShowsOwnEntryThenContactsWithPresenceAndUnreadCounts() {
        AppHost.contacts(DEE, EVE);
        AppHost.contacts(DEE, FAY);
        AppHost.loggedIn(DEE);
        AppHost.call("awaypresence", "email", FAY);
        AppHost.launch();

        assertSame(SessionStarter.contactListForm, AppHost.form());
        List<Contact> stored = (List<Contact>) s.a().f("Contact" + DEE);
        // DEE's own entry leads the list, ahead of both contacts.
        assertEquals(List.of(DEE, EVE, FAY), stored.stream().map(Contact::getEmail).toList());
        v list = AppHost.find(AppHost.form(), v.class, null);
        // The colours are ARGB ints: 0xff0000ff is opaque blue and 0xffff0000 is opaque red.
        assertEquals("online: blue", 0xff0000ff, name(list, DEE).aJ().k());
        // Offline gets no colour of its own, so it is compared with the style of a freshly made
        // label.
        assertEquals("offline: the default", new u().aJ().k(), name(list, EVE).aJ().k());
        assertEquals("away: red", 0xffff0000, name(list, FAY).aJ().k());

        AppHost.call("sendmessage", "channel", DEE, "message", "^tm:" + FAY + ":hi");
        // The count is shown in parentheses. A contact with no unread messages, such as EVE, gets
        // an empty label, not "(0)".
        AppHost.until("fay's unread count", () -> "(1)".equals(unread(list, FAY).text()));
        assertEquals("", unread(list, EVE).text());
    }

    /** The row the app renders for email: avatar, then (unread count, name) over the email. */
    private static j_2 top(v list, String email) {
        for (int i = 0; i < list.model().a(); i++) {
            Contact c = (Contact) list.model().a(i);
            if (c.getEmail().equals(email)) {
                // Index 1 of the row holds the text column, and index 0 of that column is the line
                // holding the count and the name.
                j_2 row = (j_2) new ContactListRenderer().a(list, c, i, false);
                return (j_2) ((j_2) row.g(1)).g(0);
            }
        }
        throw new AssertionError("no row for " + email);
    }

    private static u name(v list, String email) {
        return (u) top(list, email).g(1);
    }

    private static u unread(v list, String email) {
        return (u) top(list, email).g(0);
    }
}
