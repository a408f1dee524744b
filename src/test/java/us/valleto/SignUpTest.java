/*
 * Steps through the Sign Up form opened from Login, checking the title after each Send Email. The
 * entries are an empty field, then cy@mail with no dot after the @, then a padded mixed-case
 * address. The pin mailed to the lowercase address must then log in through loginwithpresence, and
 * back must return the same Login form instance.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.codename1.n.q;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: signing up from the Login form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Test
    public void signUpMakesTheAccountAndMailsItsPin() {
        AppHost.launch();
        q login = AppHost.form();
        AppHost.press("Sign Up");
        q signUp = AppHost.form();
        assertEquals("Sign Up For Free", signUp.title());

        AppHost.press("Send Email");
        assertEquals("Enter Email", signUp.title());
        AppHost.type("Email", "cy@mail");
        AppHost.press("Send Email");
        assertEquals("Enter Valid Email", signUp.title());

        AppHost.type("Email", " Cy@Mail.example ");
        AppHost.press("Send Email");
        assertEquals("You Got Mail", signUp.title());
        String pin = AppHost.pinMailedTo("cy@mail.example");
        assertEquals("the mailed pin logs in", "200", AppHost.call("loginwithpresence", "u", "cy@mail.example", "p", pin));

        AppHost.touch(signUp::back);
        assertSame(login, AppHost.form());
    }
}
