/*
 * Drives the contact list's invite flow as a logged-in user and checks the title that send() reads
 * back at each step, the server's invitesinfo answer and the mail written to AppHost.OUTBOX. An
 * empty field and an address with no dot after the @ both leave hal's invitation list empty. The
 * padded valid address is recorded trimmed and is mailed.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.ContactListForm;
import com.codename1.n.d_2;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: inviting a friend from the contact list. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Test
    public void sendInvitesAValidEmailOnly() throws Exception {
        AppHost.loggedIn("hal@mail.example");
        AppHost.launch();
        assertTrue(AppHost.form() instanceof ContactListForm);

        assertEquals("Please Enter Email", send());
        AppHost.type("enter friend's email", "ivy@mail");
        assertEquals("Please Enter Valid Email", send());
        assertEquals("<invitations></invitations>", AppHost.call("invitesinfo", "email", "hal@mail.example"));

        AppHost.type("enter friend's email", " ivy@mail.example ");
        assertEquals("Invitation Sent", send());
        assertTrue(AppHost.call("invitesinfo", "email", "hal@mail.example")
                .contains("<from>hal@mail.example</from><to>ivy@mail.example</to>"));
        try (var mails = Files.list(AppHost.OUTBOX)) {
            // The mail is matched by its file-name suffix, so findFirst().get() throws
            // NoSuchElementException if nothing was mailed to ivy.
            String mail = Files.readString(mails.filter(p -> p.toString().endsWith("-ivy@mail.example.txt")).findFirst().get());
            assertTrue(mail, mail.contains("hal@mail.example invites you"));
        }
    }

    /** Presses Send and reads the title in the same EDT turn, before the poller's clock replaces it. */
    private static String send() {
        d_2 send = AppHost.find(d_2.class, "Send");
        // A one-element array lets the lambda hand the title back, because a captured local must
        // be effectively final.
        String[] title = new String[1];
        AppHost.touch(() -> {
            send.press();
            title[0] = AppHost.form().title();
        });
        return title[0];
    }
}
