/*
 * Builds, through one static method, a settings screen titled with the current date and labelled
 * with contactStorageId. The delete button's label shows the size of the list under
 * contactStorageId. Logout runs the same sequence as NetworkErrorForm: notify ChatModel, clear the
 * credentials, then m.c().L(). The last button passes a fixed string to m.c().b.
 */
package app.ui;

import app.support.CredentialStore;
import com.codename1.g.s;
import com.codename1.n.m;

import java.util.ArrayList;
import java.util.List;

import us.valleto.ChatModel;

public class SettingsForm {


    public static com.codename1.n.q buildSettingsForm(final String backWindowId, final String contactStorageId) {
        final com.codename1.n.q settingsForm = new com.codename1.n.q(new java.util.Date().toString());
        settingsForm.b(contactStorageId + "                                      ");
        settingsForm.a(new com.codename1.n.e.b_2(2));
        int messageCount = countMessages(contactStorageId);
        final com.codename1.n.d_2 deleteHistory = new com.codename1.n.d_2("Delete " + messageCount + " Messages");
        deleteHistory.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
                // A fresh empty ArrayList is written under the key rather than the old list being
                // cleared, so the recount right after finds an empty list and the label reads
                // "Delete 0 Messages".
                s.a().a(contactStorageId, new ArrayList());
                deleteHistory.b("Delete " + countMessages(contactStorageId) + " Messages");
            }
        });
        settingsForm.l(deleteHistory);
        final com.codename1.n.d_2 endSession = new com.codename1.n.d_2("Logout And Close App");
        endSession.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
		ChatModel.getInstance().notifyLoggedOut();
                CredentialStore.clearCredentials();
                m.c().L();
            }
        });
        settingsForm.l(endSession);
        final com.codename1.e.c_2 tipText = new com.codename1.e.c_2("Tip of the day: If you can't hear voice make sure your media volume is turned up, test by talking to yourself on echo test. Press volume up few times when you see playing... For even more tips click link below.");
        settingsForm.l(tipText);
        final com.codename1.n.d_2 faq = new com.codename1.n.d_2("Frequently Asked Questions");
        faq.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
                m.c().b("https://faq-site.example/faq.html");
            }
        });
        settingsForm.l(faq);
        return settingsForm;
    }
    
    /**
     * Returns the size of the list under the key, or 0 when nothing is stored there; for example,
     * a list of 5 gives the label "Delete 5 Messages".
     */
    private static int countMessages(String contactStorageId) {
        List list = (List) s.a().f(contactStorageId);
        if (null != list) {
            return list.size();
        } else {
            return 0;
        }
    }

}
