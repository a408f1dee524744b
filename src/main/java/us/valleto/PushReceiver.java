/*
 * Registration stores the new ID in shared preferences and through r.a, passes it to c_2.b, then
 * hands it to the app via m.c().a. Registration errors reach the app the same way. An incoming
 * message goes straight to the app while LoginStub.isRunning() is true. Otherwise it is passed to
 * c_2.a and, for selected messageType values, shown as a system notification.
 */
package us.valleto;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.v;

import com.codename1.g.r;

/**
 * Handles push registration, push messages and boot broadcasts.
 */
public class PushReceiver extends BroadcastReceiver {
    private Context ctx;
    
    /**
     * Shared-preferences file and key under which the latest registration ID is saved.
     */
    private static String PREFS_NAME = "c2dmPref";
    private static String REGISTRATION_KEY = "registrationKey";

	@Override
	public void onReceive(Context context, Intent intent) {
        this.ctx = context;
		// Actions other than these three are ignored.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
            handleMessage(context, intent);
        } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            // On boot, the service is started through PushNotificationService.a only when
            // c_2.d(context) is false.
            if (! com.codename1.impl.android.c_2.d(context)){
                com.codename1.impl.android.PushNotificationService.a(PushNotificationService.class, context);
            }
        }
	}
    	
    private void handleRegistration(final Context ctx, final Intent intent) {
        final String c2dmID = intent.getStringExtra("registration_id");
        System.out.println("Push handleRegistration() received: " + c2dmID);

        // The checks run in the order error, unregistered, then ID. An intent carrying both an
        // error and an ID is therefore handled as an error.
        if(intent.getStringExtra("error") != null) {
        	
        	final String errorMessage = intent.getStringExtra("error");
        	System.out.println("Push handleRegistration() error: " + errorMessage);
			// If MainApp has not been created yet, getApp returns null, the instanceof check
			// fails, and the error is only printed.
			MainApp app = LoginStub.getApp();
	        if(app instanceof com.codename1.l.b_2) {
	        	final com.codename1.l.b_2 pushCallback = (com.codename1.l.b_2) app;
	        	com.codename1.n.m.c().a(new Runnable() {
	                public void run() {
	        			pushCallback.a(errorMessage, 0);
	                }
	            });
	        }
            
        } else if(intent.getStringExtra("unregistered") != null) {
            System.out.println("Push deregistered!");
        } else if(c2dmID != null) {
            System.out.println("Push handleRegistration() Sending registration to server!");
            SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFS_NAME, 0).edit();
            editor.putString(REGISTRATION_KEY, c2dmID);
            
            r.a("push_key", c2dmID);
            
            // commit writes synchronously, before the c_2.b call below.
            editor.commit();
           
            com.codename1.impl.android.c_2.b(c2dmID, "developer@mail.example/us.valleto", (byte) 1, "", "us.valleto");

          
            Object app = LoginStub.getApp();

            if(app instanceof com.codename1.l.b_2) {
            	final com.codename1.l.b_2 pushCallback = (com.codename1.l.b_2)app;
                com.codename1.n.m.c().a(new Runnable() {
                    public void run() {
                        pushCallback.b(c2dmID);
                    }
                });
            }
        }

    }
    


	private void handleMessage(Context ctx, Intent intent) {
		// messageType holds a number as text. Several checks below apply Integer.parseInt to it.
		final String pushType = intent.getExtras().getString("messageType");
		
		final String message = intent.getExtras().getString("message");
        System.out.println("Push message received: " + message);
        System.out.println("Push type: " + pushType);
        System.out.println("Is running: " + LoginStub.isRunning());
        
        // While the activity is resumed, no notification is built; the message is delivered to the
        // app through m.c().a.
        if(LoginStub.isRunning()) {
            Object app = LoginStub.getApp();
            
            if(app instanceof com.codename1.l.b_2) {
            	final com.codename1.l.b_2 pushCallback = (com.codename1.l.b_2)app;
            	 
            	com.codename1.n.m.c().b("pushType", pushType);
                com.codename1.n.m.c().a(new Runnable() {
                    public void run() {
                    	// Types 3 and 6 carry two semicolon-separated parts, each delivered by its
                    	// own call. For example, x;y calls a with x, then a with y.
                    	if(pushType != null && pushType.length() > 0 && (Integer.parseInt(pushType) == 3 || Integer.parseInt(pushType) == 6)) {
                    		String[] tokens = message.split(";");
                        	pushCallback.a(tokens[0]);
                        	pushCallback.a(tokens[1]);
                    	}else {
	                    	pushCallback.a(message);
                    	}
                    }
                });
            }
        } else {
        	// Every message that arrives while the activity is not running goes through c_2.a,
        	// whatever its type.
        	com.codename1.impl.android.c_2.a(pushType, message, ctx);			
			// A notification is built only when the type is missing or empty, below 2, or from 3
			// to 6. Types 2 and above 6 only reach c_2.a.
			if(pushType == null
					|| pushType.length() == 0
					|| Integer.parseInt(pushType) < 2
					|| pushType.equals("3")
					|| pushType.equals("4")
					|| pushType.equals("5")
					|| pushType.equals("6")) {

				// Types 3 and 6 show only the part before the first semicolon.
				String newMessage = message;
				if(pushType != null && pushType.length() > 0
						&& (Integer.parseInt(pushType) == 3 || Integer.parseInt(pushType) == 6)) {
					String[] tokens = message.split(";");
					newMessage = tokens[0];
				}
				String title;
				// Type 4 is split into a title and a body. Every other type uses the fixed title
				// helloworld.
				if(pushType != null && pushType.length() > 0 && Integer.parseInt(pushType) == 4) {
					String[] tokens = message.split(";");
					title = tokens[0];
					newMessage = tokens[1];
				} else {
					title = "helloworld";
				}
				
				// A fixed ID, so each new notification replaces the previous one instead of
				// stacking.
				int notificationId = 1;
				NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			
				Intent notificationIntent = new Intent(ctx, LoginStub.class);
				// FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before this one
				// is created.
				PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				
				BitmapDrawable iconDrawable = (BitmapDrawable) ctx.getResources().getDrawable(R.drawable.icon);
				Bitmap largeIcon = iconDrawable.getBitmap();
				
				v.d_2 builder = new v.d_2(ctx)
				 .a(title)
				 .a(R.drawable.ic_stat_notify)
				 .a(largeIcon)
				 .a(contentIntent)
				 .a(true)
				 .a(System.currentTimeMillis())
				 .c(newMessage);
				 
				// Types 5 and 6 get no notification sound set here.
				if(pushType == null || pushType.length() == 0
						|| (Integer.parseInt(pushType) != 5
							&& Integer.parseInt(pushType) != 6)) {
					 Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					 builder.a(notificationSound);
				}
				// With exactly one message, its text is set directly. Any other count, zero
				// included, uses inboxStyle with one entry added per message, and the count is
				// then passed to b.
				String[] messages = com.codename1.impl.android.c_2.a(pushType, ctx);
				int numMessages = messages.length;
				
				if(numMessages == 1) {
					builder.b(messages[0]);
				}else {
					v.f inboxStyle = new v.f();
					
					for(int i=0; i < messages.length; i++) {
						inboxStyle.a(messages[i]);
					}
					
					builder.a(inboxStyle);
				}
				builder.b(numMessages);			
				Notification notification = builder.a();
				notificationManager.notify(notificationId, notification);
			}
        }
    } 
}
