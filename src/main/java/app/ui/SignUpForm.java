/*
 * Builds the sign-up screen on top of the form passed in as previous, with the same layout as
 * PasswordHelpForm. Send Email lowercases and trims the typed email and passes it to
 * HelpSender.sendHelpEmail, the same call PasswordHelpForm makes. It then passes an empty string
 * to emailField.b. An empty field is sent as an empty string. The Go Back command calls bH on
 * previous, which is the login form when opened from its Sign Up button.
 */
package app.ui;

import com.codename1.n.h_2;

import us.valleto.HelpSender;
import us.valleto.MainApp;

public class SignUpForm extends com.codename1.n.q {

public SignUpForm(final com.codename1.n.q previous) {
    b("Sign Up For Free");
    a(new com.codename1.n.e.a_2());
    a_("FormLogin");
    final com.codename1.n.j_2 cnt = new com.codename1.n.j_2(new com.codename1.n.e.b_2(2));
    cnt.a_("Padding");
    final com.codename1.n.u descriptionLabel = new com.codename1.n.u("Enter your email, submit and verify.");
    descriptionLabel.a_("LoginFormText");
    final com.codename1.n.ag emailField = new com.codename1.n.ag(null, "Email");
    emailField.a_("TextField");
    final com.codename1.n.d_2 submitButton = new com.codename1.n.d_2("Send Email");
    submitButton.a_("Button");
    submitButton.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
		HelpSender.sendHelpEmail(emailField.r().trim().toLowerCase());
		emailField.b("");
            }
        });
    cnt.l(descriptionLabel);
    cnt.l(emailField);
    cnt.l(submitButton);
    final com.codename1.n.u checkInboxLabel = new com.codename1.n.u("Check your Inbox or Spam folder for email");
    checkInboxLabel.a_("LoginFormText");
    cnt.l(checkInboxLabel);
    final com.codename1.n.u websiteLabel = new com.codename1.n.u("www.app-site.example");
    websiteLabel.a_("LoginFormText2");
    cnt.l(websiteLabel);
    final com.codename1.e.a_2 artworkLabel = new com.codename1.e.a_2(MainApp.logoImage);
    artworkLabel.a_("LoginArtwork");
    b("Center", artworkLabel);
    b("South", cnt);
    d(new h_2("Go Back") {
        public void a(com.codename1.n.b.a_2 evt) {
            previous.bH();
        }
        
    });
    bI();
}
    
}
