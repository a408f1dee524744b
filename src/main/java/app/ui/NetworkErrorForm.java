package app.ui;

import app.support.CredentialStore;
import com.codename1.n.i_2;
import com.codename1.n.m;

import us.valleto.ChatModel;

/**
 * Shown when the contact list holds only the Echo Test entry. Its only action is logout.
 */
public class NetworkErrorForm extends com.codename1.n.q {
private final NetworkErrorForm self = this;

public NetworkErrorForm() {
    b("Network Error");
    a(new com.codename1.n.e.a_2());
    com.codename1.e.c_2 ta = new com.codename1.e.c_2();
    ta.b("Please check your Internet connection and try again. Click button below to log out.");
    com.codename1.n.d_2 powerButton = new com.codename1.n.d_2("Logout");
    powerButton.a(new com.codename1.n.b.b_2() {
	public void a(com.codename1.n.b.a_2 evt) {
	    // Same logout order as in SettingsForm: notify ChatModel, clear credentials, then
	    // m.c().L().
	    ChatModel.getInstance().notifyLoggedOut();
            CredentialStore.clearCredentials();
            m.c().L();
	}
    });
    a((Object) "North", (i_2) ta);
    b("Center", powerButton);
    bI();
}

}
