/*
 * Sends broadcasts through Robolectric and checks their effects before and after the app is
 * launched. Before launch, boot completion starts PushNotificationService and each C2DM message
 * updates notification 1, with a second message stacking both texts as inbox lines. After launch,
 * boot starts no service. A registration id then lands in the c2dmPref preferences, in
 * com.codename1.g.r and in ann's server account. A message with messageType 1 is recorded as
 * pushType, and no notification is shown.
 */
package us.valleto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import app.ui.ContactListForm;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: pushes broadcast to PushReceiver before the app runs and while it runs. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String C2DM = "com.google.android.c2dm.intent.", BOOT = Intent.ACTION_BOOT_COMPLETED;
    final Application context = RuntimeEnvironment.getApplication();
    final NotificationManager manager = context.getSystemService(NotificationManager.class);

    @Test
    public void pushesAreNotifiedUntilTheAppRunsThenHandedToIt() throws Exception {
        broadcast(BOOT);
        assertEquals(PushNotificationService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
        broadcast(C2DM + "RECEIVE", "message", "hello");
        Notification one = shadowOf(manager).getNotification(1);
        assertEquals(R.drawable.ic_stat_notify, one.getSmallIcon().getResId());
        assertEquals("hello", one.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        broadcast(C2DM + "RECEIVE", "message", "again", "messageType", "");
        assertArrayEquals(new String[] {"hello", "again"},
                shadowOf(manager).getNotification(1).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));

        AppHost.loggedIn("ann@mail.example");
        AppHost.launch();
        AppHost.until("contact list", () -> AppHost.form() instanceof ContactListForm);
        // Notifications from the first half are cleared, so the final size() counts only what the
        // last message adds.
        manager.cancelAll();
        broadcast(BOOT);
        assertNull(shadowOf(context).getNextStartedService());
        broadcast(C2DM + "REGISTRATION", "registration_id", "key-1");
        assertEquals("key-1", context.getSharedPreferences("c2dmPref", 0).getString("registrationKey", null));
        assertEquals("key-1", com.codename1.g.r.get("push_key", null));
        // the server has no service that reads the key back: its account is read directly
        Field accounts = AppHost.SERVER.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object ann = ((Map<?, ?>) accounts.get(AppHost.SERVER)).get("ann@mail.example");
        Field key = ann.getClass().getDeclaredField("pushKey");
        key.setAccessible(true);
        assertEquals("key-1", key.get(ann));
        broadcast(C2DM + "RECEIVE", "message", "hi", "messageType", "1");
        assertEquals("1", com.codename1.n.m.c().a("pushType", null));
        assertEquals(0, shadowOf(manager).size());
    }

    private void broadcast(String action, String... extras) {
        Intent intent = new Intent(action);
        // Extras are taken as name, value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.sendBroadcast(intent);
        // Idling the main looper makes Robolectric deliver the broadcast and run its receivers
        // before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
        com.codename1.n.m.awaitIdle();
    }
}
