/*
 * Builds the login screen and, on Login, posts the trimmed username and password to the service.
 * LoginForm does not extend the form class: the constructor creates the form locally, and the
 * listeners close over it. attemptLogin picks one of two endpoints, posts, and passes the reply
 * text to form.b. On an exact "200" reply it saves the credentials through CredentialStore and
 * calls onLoginSucceeded, which does nothing here. Sign Up and Help open SignUpForm and
 * PasswordHelpForm with the login form as the one to return to.
 */
package app.ui;

import app.support.CredentialStore;
import app.support.StringChecks;
import app.support.SystemInfo;
import com.app.config.AppConfig;

import us.valleto.ErrorLogger;
import us.valleto.HttpPost;
import us.valleto.MainApp;
import us.valleto.UiUtil;

public class LoginForm {

    public LoginForm() {
        final com.codename1.n.q form = new com.codename1.n.q("Login");
	form.x(false);
        form.a(new com.codename1.n.e.a_2());
        form.a_("FormLogin");
        final com.codename1.e.a_2 centerLabel = new com.codename1.e.a_2(MainApp.logoImage);
        centerLabel.a_("LoginArtwork");
        form.b("Center", centerLabel);
        final com.codename1.n.j_2 cnt = new com.codename1.n.j_2(new com.codename1.n.e.b_2(2));
        cnt.a_("Padding");
        final com.codename1.n.ag usernameField = new com.codename1.n.ag();
        usernameField.a_("TextField");
        usernameField.h("Username");
        cnt.l(usernameField);
        final com.codename1.n.ag passwordField = new com.codename1.n.ag();
        passwordField.a_("TextField");
        passwordField.h("Password");
        cnt.l(passwordField);
        final com.codename1.n.j_2 buttonsContainer = new com.codename1.n.j_2(new com.codename1.n.e.d_2(1, 3));
        final com.codename1.n.d_2 loginButton = new com.codename1.n.d_2("Login");
        loginButton.a_("Button");
        buttonsContainer.l(loginButton);
        usernameField.a(new com.codename1.n.b.e() {
                public void a(com.codename1.n.i_2 c) {
                    cnt.r(usernameField);
                }

                public void b(com.codename1.n.i_2 c) {
                    cnt.r(passwordField);
                    form.D();
                }
            });
        passwordField.a(new com.codename1.n.b.e() {
                public void a(com.codename1.n.i_2 c) {
                    cnt.r(passwordField);
                    form.D();
                }

                public void b(com.codename1.n.i_2 c) {
                    cnt.r(loginButton);
                }
            });
        loginButton.a(new com.codename1.n.b.b_2() {
                public void a(com.codename1.n.b.a_2 evt) {
                    // Only the username is lowercased; the password keeps its case and is only
                    // trimmed.
                    String username = usernameField.r().trim().toLowerCase();
                    String password = passwordField.r().trim();
                    attemptLogin(form, username, password);
                }
            });
        final com.codename1.n.d_2 signUpButton = new com.codename1.n.d_2("Sign Up");
        signUpButton.a_("Button");
        buttonsContainer.l(signUpButton);
        signUpButton.a(new com.codename1.n.b.b_2() {
                public void a(com.codename1.n.b.a_2 evt) {
                    new SignUpForm(form);
                }
            });
        final com.codename1.n.d_2 helpButton = new com.codename1.n.d_2("Help");
        helpButton.a_("Button");
        buttonsContainer.l(helpButton);
        helpButton.a(new com.codename1.n.b.b_2() {
                public void a(com.codename1.n.b.a_2 evt) {
                    new PasswordHelpForm(form);
                }
            });
        cnt.l(buttonsContainer);
        final com.codename1.n.u taglineLabel = new com.codename1.n.u("The original next generation walkie talkie");
        taglineLabel.a_("LoginFormText");
        cnt.l(taglineLabel);
        final com.codename1.n.u websiteLabel = new com.codename1.n.u("www.app-site.example");
        websiteLabel.a_("LoginFormText2");
        cnt.l(websiteLabel);
        form.b("South", cnt);
        form.bI();
    }
    
    /**
     * Does nothing unless UiUtil.isNotEmpty accepts both values.
     */
    private void attemptLogin(com.codename1.n.q form, String username, String password) {
	if (UiUtil.isNotEmpty(username) && UiUtil.isNotEmpty(password)) {
            String reply = "";
            try {
                // devid comes from SystemInfo.getUserName and only decides which endpoint and
                // parameter array are used.
                String devid = SystemInfo.getUserName();
		// The current time in milliseconds is stored in MainApp.loginTimestamp and sent as the "ta"
		// value in the longer request.
		MainApp.loginTimestamp = String.valueOf(System.currentTimeMillis());
                String userCountry = SystemInfo.getUserCountry();
		String userLanguage = SystemInfo.getUserLanguage();
                String platformVersion = SystemInfo.getPlatformVersion();
		String osArch = SystemInfo.getOsArch();
                String baseUrl = AppConfig.getServiceUrl();
                String loginUrl = baseUrl + "/telco.loginwithpresence";
		// Parameters are name/value pairs in one array, with a name at each even index and its
		// value right after, so 4 entries give 2 pairs and 18 give 9.
		String[] params = new String[4];
		params[0] = "u";
		params[1] = username;
		params[2] = "p";
		params[3] = password;
		// A non-empty device user name selects the longer endpoint and replaces the array, adding
		// un, ta, bn, uc, ul, on and oa after u and p; otherwise only u and p go to the shorter
		// endpoint.
		if (StringChecks.isNonEmpty(devid)) {
		    loginUrl = baseUrl + "/telco.loginwithpresenceandusernameandterminateapp";
		    params = new String[18];
		    params[0] = "u";
		    params[1] = username;
		    params[2] = "p";
		    params[3] = password;
		    params[4] = "un";
		    params[5] = devid;
		    params[6] = "ta";
		    params[7] = MainApp.loginTimestamp;
		    params[8] = "bn";
		    params[9] = "1";
		    params[10] = "uc";
		    params[11] = userCountry;
		    params[12] = "ul";
		    params[13] = userLanguage;
		    params[14] = "on";
		    params[15] = platformVersion;
		    params[16] = "oa";
		    params[17] = osArch;
		}
		reply = HttpPost.postString(loginUrl, params);
            }
            catch (Exception ioe) {
                // Any exception makes its message the reply, which may be null, and is logged. The
                // reply still reaches form.b, and since it is not "200" no credentials are saved.
                reply = ioe.getMessage();
		ErrorLogger.logException(ioe);
            }
            form.b(reply);
            if ("200".equals(reply)) {
                CredentialStore.saveCredentials(username, password);
                onLoginSucceeded();
            }
        }
    }

    /**
     * Runs only after a "200" reply and after the credentials have been saved.
     */
    public void onLoginSucceeded() {} // override this
}
