// Stand-in for the Android support library's NotificationCompat (obfuscated name app.v): a builder over android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class v {
    static final String CHANNEL_ID = "default";

    public static class d_2 {
        private final Notification.Builder builder;

        public d_2(Context context) {
            // Unlike the support library's NotificationCompat.Builder, which never creates a
            // channel itself, this constructor creates a channel with id default each time it runs
            // on API 26 and up.
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 a notification without a channel is dropped.
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
        }

        public d_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d_2 a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public d_2 a(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        public d_2 a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public d_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public d_2 a(long when) {
            builder.setWhen(when);
            return this;
        }

        public d_2 c(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public d_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public d_2 a(f style) {
            builder.setStyle(style.style);
            return this;
        }

        public d_2 b(int number) {
            builder.setNumber(number);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }

    /** InboxStyle: one line for each message. */
    public static class f {
        final Notification.InboxStyle style = new Notification.InboxStyle();

        public f a(CharSequence line) {
            style.addLine(line);
            return this;
        }
    }
}
