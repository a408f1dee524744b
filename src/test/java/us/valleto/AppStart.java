package us.valleto;

import com.codename1.n.ag;
import com.codename1.n.d_2;
import com.codename1.n.j_2;
import com.codename1.n.m;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, the app's Android host here, builds LoginStub (create, start,
 * resume) as Android would, and the app runs from there. Not a test: run it with the README's
 * start command. With -Dvalleto.login=EMAIL:PIN it logs in from the Login form as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(LoginStub.class).create().start().resume();
        m.awaitIdle();
        String login = System.getProperty("valleto.login");
        if (login != null && "Login".equals(m.c().x().title())) {
            // the Login form's South container: Username, Password, then the buttons
            j_2 fields = (j_2) m.c().x().g(1);
            ((ag) fields.g(0)).b(login.substring(0, login.indexOf(':')));
            ((ag) fields.g(1)).b(login.substring(login.indexOf(':') + 1));
            m.c().a(((d_2) ((j_2) fields.g(2)).g(0))::press);
        }
        Thread.sleep(Long.getLong("valleto.run.ms", 3000));
        m.awaitIdle();
    }
}
