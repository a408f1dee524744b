/*
 * Opens BOB's chat as ANN, taps the icon showing the add-contacts image, and checks that the last
 * URL opened is an OAuth authorisation request with the read-only contacts scope.
 */
package us.valleto;

import static org.junit.Assert.assertTrue;

import app.support.ImageAssets;
import com.codename1.n.m;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the chat's contacts icon opens the contacts authorisation page. */
@RunWith(RobolectricTestRunner.class)
public class GoogleContactsTest {
    @Test
    public void contactsIconOpensTheAuthorisationPage() {
        AppHost.chatWithBob();
        AppHost.tapIcon(ImageAssets.addContactsIcon256);
        String url = m.c().lastUrl();
        assertTrue(url, url.startsWith("https://accounts.google.com/o/oauth2/auth?"));
        assertTrue(url, url.contains("scope=https://www.googleapis.com/auth/contacts.readonly"));
    }
}
