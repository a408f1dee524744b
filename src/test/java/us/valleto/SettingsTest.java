/*
 * Opens ann's chat with bob and sends two messages, then opens the settings through the more icon.
 * Deleting must clear bob's stored messages and relabel the entry with the new count. The FAQ
 * entry must open the FAQ URL. Logging out must send ^lo to bob, clear the credentials and finish
 * the activity.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.CredentialStore;
import app.support.ImageAssets;
import com.codename1.n.d_2;
import com.codename1.n.m;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 12: the chat's settings, opened with its "more" icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsClearTheChatOpenTheFaqAndLogOut() {
        ActivityController<LoginStub> app = AppHost.chatWithBob();
        for (String text : new String[] {"one", "two"}) {
            AppHost.type("type message here", text);
            AppHost.press("Send");
        }
        AppHost.items(AppHost.BOB);
        AppHost.tapIcon(ImageAssets.moreIcon);

        // The label carries the stored count, so two sends give Delete 2 Messages, and after the
        // press it reads Delete 0 Messages.
        d_2 delete = AppHost.find(d_2.class, "Delete 2 Messages");
        AppHost.touch(delete::press);
        assertEquals("Delete 0 Messages", delete.text());
        assertEquals(0, ((List<?>) com.codename1.g.s.a().f(AppHost.BOB)).size());

        AppHost.press("Frequently Asked Questions");
        assertEquals("https://faq-site.example/faq.html", m.c().lastUrl());

        AppHost.press("Logout And Close App");
        assertTrue(AppHost.items(AppHost.BOB).contains("^lo:" + AppHost.ANN));
        assertFalse(CredentialStore.hasCredentials());
        assertTrue(app.get().isFinishing());
    }
}
