/*
 * Handles the app lifecycle. init installs the theme and loads the logo. startApp either resumes a
 * stored form or, on first start, passes a Hashtable to com.codename1.n.m.c().a and then
 * reconnects with stored credentials or opens a login form whose success connects. resumeApp
 * stores the form from com.codename1.n.m.c().x(), and that stored form is what sends the next
 * startApp down the resume path. Presence changes go through ChatModel: back online on start, away
 * on resume and logged out on pause. b logs its type and calls ChatModel.registerForPush once an
 * email is known.
 */
package us.valleto;

import app.model.Message;
import app.support.CredentialStore;
import app.support.NullLog;
import app.ui.LoginForm;
import com.codename1.g.t;
import java.util.Hashtable;

public class MainApp implements com.codename1.l.b_2 {

    /**
     * Loaded from "/560.png" in init; it stays null if loading throws.
     */
    public static com.codename1.n.s logoImage = null;
    /**
     * Starts as ""; ChannelPlayer compares it with the text of a "ta" message.
     */
    public static String loginTimestamp = "";
    /**
     * One shared SessionStarter: reconnect runs when credentials are stored, and connect runs
     * after a successful login.
     */
    private static final SessionStarter startupTask = new SessionStarter();
    private com.codename1.n.q mainForm;
    private com.codename1.n.i.c_2 theme;

    public void init(Object context) {
        com.codename1.n.m.c().a(new com.codename1.n.b.b_2() {
            @Override
            public void a(com.codename1.n.b.a_2 ev) {
                ev.g();
            }
        });
        t.a("Message", Message.class);
        theme = com.codename1.n.g.g.f("/theme");

        try {
            logoImage = com.codename1.n.s.a("/560.png");
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
        UiUtil.refreshDisplay();
    }

    public void startApp() {
        com.codename1.g.o.f().d();
        // mainForm is assigned only in resumeApp, so the first startApp skips this branch.
        if (mainForm != null) {
            if (ChatModel.getInstance() != null) ChatModel.getInstance().notifyBackOnline();
            mainForm.bI();

            // refreshAll runs on a new thread so startApp returns without waiting; its exceptions
            // are ignored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ChatModel.getInstance().refreshAll();
                    } catch (Exception ignore) {
                    }
                }
            }).start();

            return;
        }
        NullLog.log("start before register");
        Hashtable h = new Hashtable();
        h.put("googlePlay", "YOUR_GOOGLE_PLAY_SENDER_ID");
        com.codename1.n.m.c().a(h, true);
        NullLog.log("start after register");

        if (CredentialStore.hasCredentials()) {
            startupTask.reconnect();
        } else {
            // The anonymous LoginForm is not stored; connect runs only from its onLoginSucceeded
            // override.
            new LoginForm() {
                @Override
                public void onLoginSucceeded() {
                    startupTask.connect();
                }
            };
        }

        if (ChatModel.getInstance() != null)
            ChatModel.getInstance().notifyBackOnline();
    }

    public void resumeApp() {
        mainForm = com.codename1.n.m.c().x();
        // When the stored form is a com.codename1.n.l, bK() is called on it and mainForm is read
        // again afterwards.
        if (mainForm instanceof com.codename1.n.l) {
            ((com.codename1.n.l) mainForm).bK();
            mainForm = com.codename1.n.m.c().x();
        }

        if (ChatModel.getInstance() != null) ChatModel.getInstance().notifyAway();
    }

    public void pauseApp() {
        if (ChatModel.getInstance() != null) ChatModel.getInstance().notifyLoggedOut();
        com.codename1.n.m.c().L();
    }

    @Override
    public void a(String token) {
    }

    @Override
    public void b(String type) {
        NullLog.log("registeredForPush " + type);

        if (ChatModel.getInstance() != null && ChatModel.getInstance().getEmail() != null) {
            ChatModel.getInstance().registerForPush();
        }
    }

    @Override
    public void a(String message, int err) {
        NullLog.log("pushRegistrationError " + message + " " + err);
        com.codename1.n.l.a("Push Error", "Text " + message, "Ok", "Cancel");
    }

}
