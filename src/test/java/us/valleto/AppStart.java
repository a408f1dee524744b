package us.valleto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, the app's Android host here, builds LoginStub (create, start,
 * resume) as Android would, and the app runs from there. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(LoginStub.class).create().start().resume();
        com.codename1.n.m.awaitIdle();
        Thread.sleep(Long.getLong("valleto.run.ms", 3000));
        com.codename1.n.m.awaitIdle();
    }
}
