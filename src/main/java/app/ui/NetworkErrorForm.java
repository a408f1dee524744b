/*
 * Shows a network error message with a Logout button, which notifies ChatModel, clears the saved
 * credentials through CredentialStore and then calls m.c().L(), in the same order SettingsForm
 * uses.
 */
package app.ui;

import app.support.CredentialStore;
import com.codename1.n.m;

import us.valleto.ChatModel;

public class NetworkErrorForm extends com.codename1.n.q {

public NetworkErrorForm() {
    b("Network Error");
    a(new com.codename1.n.e.a_2());
    com.codename1.e.c_2 messageText = new com.codename1.e.c_2();
    messageText.b("Please check your Internet connection and try again. Click button below to log out.");
    com.codename1.n.d_2 logoutButton = new com.codename1.n.d_2("Logout");
    logoutButton.a(new com.codename1.n.b.b_2() {
	public void a(com.codename1.n.b.a_2 evt) {
	    ChatModel.getInstance().notifyLoggedOut();
            CredentialStore.clearCredentials();
            m.c().L();
	}
    });
    a("North", messageText);
    b("Center", logoutButton);
    bI();
}

}
