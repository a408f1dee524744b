package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.codename1.n.ag;
import com.codename1.n.d_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start, with no saved credentials, shows the Login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithoutCredentialsShowsLogin() {
        AppHost.launch();
        assertEquals("Login", AppHost.form().title());
        assertNotNull(AppHost.find(ag.class, "Username"));
        assertNotNull(AppHost.find(ag.class, "Password"));
        for (String button : new String[] {"Login", "Sign Up", "Help"}) {
            assertNotNull(AppHost.find(d_2.class, button));
        }
    }
}
