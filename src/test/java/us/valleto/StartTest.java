/*
 * Launches with no saved credentials and expects the Login title, ag items for Username and
 * Password, and d_2 items for Login, Sign Up and Help. Destroying the activity while that form is
 * shown must leave it finishing.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.codename1.n.ag;
import com.codename1.n.d_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the start, with no saved credentials, shows the Login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithoutCredentialsShowsLogin() {
        ActivityController<LoginStub> app = AppHost.launch();
        assertEquals("Login", AppHost.form().title());
        assertNotNull(AppHost.find(ag.class, "Username"));
        assertNotNull(AppHost.find(ag.class, "Password"));
        for (String button : new String[] {"Login", "Sign Up", "Help"}) {
            assertNotNull(AppHost.find(d_2.class, button));
        }
        // closed on the Login form: the app exits
        app.pause().stop().destroy();
        com.codename1.n.m.awaitIdle();
        assertTrue(app.get().isFinishing());
    }
}
