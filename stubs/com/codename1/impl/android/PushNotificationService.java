// Stand-in for the Codename One Android port's PushNotificationService: the background service the app's push service extends.
package com.codename1.impl.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class PushNotificationService extends Service {
    /** The push callback of the running app, or null. */
    public abstract com.codename1.l.b_2 a();

    /** The activity class that opens the app. */
    public abstract Class b();

    public static void a(Class serviceClass, Context context) {
        context.startService(new Intent(context, serviceClass));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
