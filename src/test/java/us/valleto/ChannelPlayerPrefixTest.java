/*
 * Sets up BOB and CARL as contacts of the logged-in ANN and launches the app. It then drives the
 * app through ANN's server channel: raw prefixed items posted there, and presence calls made as
 * other phones would make them. After each step it waits for a visible effect, either a contact's
 * stored presence or a form title.
 */
package us.valleto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static us.valleto.AppHost.ANN;
import static us.valleto.AppHost.BOB;
import static us.valleto.AppHost.CARL;

import app.model.Contact;
import com.codename1.g.s;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** How ChannelPlayer handles each prefixed item in the logged-in user's channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPlayerPrefixTest {
    static final String DAVE = "dave@mail.example";

    /** The contact as stored in ann's contact list, or null. */
    static Contact contact(String email) {
        // Reads ANN's contact list straight from storage under the "Contact" + email key, so the
        // checks see what the app saved rather than what it shows on screen.
        for (Contact c : (List<Contact>) s.a().f("Contact" + ANN)) {
            if (email.equals(c.getEmail())) {
                return c;
            }
        }
        return null;
    }

    static void item(String line) {
        AppHost.call("sendmessage", "channel", ANN, "message", line);
    }

    static void presence(String email, String presence) {
        // The null check is there because a new sender such as DAVE is absent until its item has
        // been handled, and until() keeps polling until then.
        AppHost.until(email + " " + presence,
                () -> contact(email) != null && presence.equals(contact(email).getPresence()));
    }

    @Test
    public void eachPrefixActsOnTheApp() {
        String bobPin = AppHost.account(BOB);
        AppHost.account(CARL);
        AppHost.contacts(ANN, BOB);
        AppHost.contacts(ANN, CARL);
        AppHost.loggedIn(ANN);
        ActivityController<LoginStub> app = AppHost.launch();
        // The title-keeping form is shown before any notice is sent, so the typing and talking
        // titles land in this list.
        List<String> titles = AppHost.titles();

        AppHost.call("loginwithpresence", "u", BOB, "p", bobPin);
        presence(BOB, "ONLINE");
        item("^li:nobody");
        item("^li:" + DAVE);
        presence(DAVE, "ONLINE");
        // The test relies on items being handled in order: once DAVE is online, the earlier
        // "nobody" item has already been dealt with.
        assertNull("a sender that is no email is dropped", contact("nobody"));
        AppHost.call("logoutpresence", "email", BOB);
        presence(BOB, "OFFLINE");
        AppHost.call("awaypresence", "email", BOB);
        presence(BOB, "AWAY");
        AppHost.call("backonlinepresence", "email", BOB);
        presence(BOB, "ONLINE");

        // Draining CARL's queue first leaves only items sent after the "^mr:" request for the
        // check below.
        AppHost.items(CARL);
        item("^mr:" + ANN);
        AppHost.until("ann's presence sent again", () -> AppHost.items(CARL).contains("^li:" + ANN));

        AppHost.call("nristyping", "email", BOB, "contact", ANN);
        AppHost.until("typing notice", () -> titles.contains(BOB + " typing..."));
        AppHost.call("startingtotallk", "email", BOB, "contact", ANN);
        AppHost.until("talking notice", () -> titles.contains(BOB + " talking..."));

        // this session's own text goes on; another login's exits the app
        item("^ta:" + ANN + ":" + MainApp.loginTimestamp);
        AppHost.call("nristyping", "email", CARL, "contact", ANN);
        // CARL's notice comes after the "^ta:" item carrying this session's own timestamp, so
        // seeing it shows that item did not end the app.
        AppHost.until("the next item", () -> titles.contains(CARL + " typing..."));
        assertFalse(app.get().isFinishing());
        AppHost.call("loginwithpresenceandusernameandterminateapp", "u", ANN, "p", AppHost.pinMailedTo(ANN),
                "ta", "another session");
        AppHost.until("the app's exit", () -> app.get().isFinishing());
    }
}
