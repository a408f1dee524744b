/*
 * Types into the Login form and checks its title after each press. With an empty password the
 * title stays Login. A wrong pin gives an error and stores no credentials. A padded, mixed-case
 * username with the right pin gives 200, stores the trimmed lowercase username and the pin, and
 * opens the contact list.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.CredentialStore;
import app.ui.ContactListForm;
import com.codename1.n.q;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: logging in from the Login form. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginSendsOnlyFilledFieldsAndStoresAcceptedCredentials() {
        String pin = AppHost.account("ann@mail.example");
        AppHost.launch();
        q login = AppHost.form();

        AppHost.type("Username", "ann@mail.example");
        AppHost.press("Login");
        assertEquals("an empty password sends nothing", "Login", login.title());

        // Appending 9 gives a pin that differs from the real one, whatever its value.
        AppHost.type("Password", pin + "9");
        AppHost.press("Login");
        assertEquals("Wrong Email Or Pin", login.title());
        assertFalse(CredentialStore.hasCredentials());

        AppHost.type("Username", " Ann@Mail.example ");
        AppHost.type("Password", pin);
        AppHost.press("Login");
        assertEquals("200", login.title());
        assertEquals("ann@mail.example", CredentialStore.loadCredentials().get("u"));
        assertEquals(pin, CredentialStore.loadCredentials().get("p"));
        assertTrue(AppHost.form() instanceof ContactListForm);

        // the channel is polled: an item queued for ann is taken by the app
        AppHost.call("nristyping", "email", "bob@mail.example", "contact", "ann@mail.example");
        // The nristyping item queued for ann counts as taken once the server reports the size of
        // her txt channel as 0.
        AppHost.until("ann's channel polled", () -> "0".equals(
                AppHost.call("channelsize", "channel", "ann@mail.example", "extension", "txt")));
    }
}
