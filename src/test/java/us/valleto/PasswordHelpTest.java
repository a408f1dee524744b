/*
 * Walks the Help form opened from the Login form. Submit with no email asks for one, and a
 * mixed-case email gets You Got Mail. The pin mailed again must match the one the account was made
 * with, and back must return the same Login form instance.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.codename1.n.q;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the Login form's Help mails the pin again. */
@RunWith(RobolectricTestRunner.class)
public class PasswordHelpTest {
    @Test
    public void helpMailsTheSamePinAgain() throws Exception {
        String pin = AppHost.account("dot@mail.example");
        AppHost.launch();
        q login = AppHost.form();
        AppHost.press("Help");
        q help = AppHost.form();
        assertEquals("Password/Pin Help", help.title());

        AppHost.press("Click Submit");
        assertEquals("Enter Email", help.title());

        AppHost.type("Email", "Dot@Mail.example");
        AppHost.press("Click Submit");
        assertEquals("You Got Mail", help.title());
        try (var mails = Files.list(AppHost.OUTBOX)) {
            assertEquals(2, mails.filter(p -> p.toString().endsWith("-dot@mail.example.txt")).count());
        }
        assertEquals(pin, AppHost.pinMailedTo("dot@mail.example"));

        AppHost.touch(help::back);
        assertSame(login, AppHost.form());
    }
}
