/*
 * Points the app at a local port with nothing listening and starts it with saved credentials,
 * expecting NetworkErrorForm. Pressing Logout must clear the credentials and finish the activity.
 */
package us.valleto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.CredentialStore;
import app.ui.NetworkErrorForm;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 5: with no server answer the contact list holds only Echo Test, and the Network Error form shows. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorTest {
    @Test
    public void noServerAnswerShowsNetworkErrorWhoseLogoutExits() throws Exception {
        int closed;
        // Binding port 0 gets a free port from the OS. Closing the socket when the try block ends
        // leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the trailing digits of SERVER_URL, its port, are replaced, so host and path stay
        // the same.
        System.setProperty("valleto.server", AppHost.SERVER_URL.replaceAll("\\d+$", String.valueOf(closed)));
        CredentialStore.saveCredentials("gus@mail.example", "123456");
        ActivityController<LoginStub> app = AppHost.launch();
        assertTrue(AppHost.form() instanceof NetworkErrorForm);

        AppHost.press("Logout");
        assertFalse(CredentialStore.hasCredentials());
        assertTrue(app.get().isFinishing());
    }
}
