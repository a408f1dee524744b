/*
 * Drives the activity through Robolectric's ActivityController and watches what reaches bob's
 * channel: an away notice (^aw) on stop, a back notice (^bo) on resume and a logout notice (^lo)
 * after destroy. While the activity is stopped, ann's server presence is logged out, a text is
 * queued on her channel and another form is shown. On resume the test expects the earlier form
 * instance back and the queued text stored under bob.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.model.Message;
import app.ui.ContactListForm;
import com.codename1.n.q;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 13: the app stopped, resumed and destroyed by Android. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    static final String ANN = "ann@mail.example", BOB = "bob@mail.example";

    @Test
    public void stopResumeAndDestroyTellTheContacts() {
        AppHost.loggedIn(ANN);
        AppHost.account(BOB);
        AppHost.contacts(ANN, BOB);
        ActivityController<LoginStub> controller = AppHost.launch();
        AppHost.until("contact list", () -> AppHost.form() instanceof ContactListForm);
        q shown = AppHost.form();
        // Bob's channel is read before the stop, so the exact-list check after it sees just the
        // items the stop added.
        AppHost.items(BOB);

        controller.pause().stop();
        assertEquals(List.of("^aw:" + ANN), AppHost.items(BOB));
        // while away: a message kept for ann, and another form shown
        AppHost.call("logoutpresence", "email", ANN);
        AppHost.call("sendmessage", "channel", ANN, "message", "^tm:" + BOB + ":hi");
        AppHost.items(BOB);
        AppHost.touch(() -> new q("Other").bI());

        controller.start().resume();
        com.codename1.n.m.awaitIdle();
        assertSame(shown, AppHost.form());
        assertEquals(List.of("^bo:" + ANN), AppHost.items(BOB));
        AppHost.until("kept message fetched", () -> {
            // The text went to ann's channel as ^tm:bob:hi, so it is stored under bob's key with
            // the text hi.
            List<?> stored = (List<?>) com.codename1.g.s.a().f(BOB);
            return stored != null && "hi".equals(((Message) stored.get(0)).getMessage());
        });

        controller.pause().stop().destroy();
        List<String> seen = new ArrayList<String>();
        // until retries the lambda, and addAll keeps each read's items in seen, so a ^lo notice
        // returned by an earlier read is not lost.
        AppHost.until("logged out", () -> seen.addAll(AppHost.items(BOB)) && seen.contains("^lo:" + ANN));
    }
}
