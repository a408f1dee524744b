/*
 * Android activity that hosts a single static MainApp, created on the first resume. On every
 * resume it hands itself to m.c().a so that run() executes. The first run() calls app.init, may
 * send a one-time registration, then calls app.startApp. Later runs reshow the form saved by
 * onPause in pendingForm when there is one, and call startApp otherwise. onStop blocks until
 * app.resumeApp has run through m.c().a, and onDestroy queues app.pauseApp. The static app and
 * instance references are read by PushReceiver and PushNotificationService.
 */
package us.valleto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;
import com.codename1.location.AndroidLocationPlayServiceManager;
import com.codename1.social.GoogleImpl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginStub extends CodenameOneActivity implements Runnable {
	/**
	 * Static, so it survives activity recreation. onResume creates MainApp only while this is
	 * null.
	 */
	private static MainApp app;
	private com.codename1.n.q pendingForm;
	/**
	 * Monitor guarding pendingForm, which onPause sets, onStop clears and run() consumes.
	 */
	private static final Object lock = new Object();
	/**
	 * Static, so init and the registration check happen once per process rather than once per
	 * activity instance.
	 */
	private static boolean firstRun = true;
	/**
	 * Set by each constructor call, so it always refers to the most recently created activity.
	 */
	private static LoginStub instance;
	
	public LoginStub(){
		instance = this;
	}
	
	public static MainApp getApp() {
		return app;
	}
	
	@Override
	protected Object a() {
        return app;
    }

	public static LoginStub getInstance() {
		return instance;
	}
	
	private boolean resumed;
    public static boolean isRunning() {
        // False before any instance exists, and after the latest instance has been paused, stopped
        // or destroyed.
        return instance != null && instance.resumed;
    }

	/**
	 * Called when the application is created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.codename1.n.m.c().b("IncludeGPlayServices", "true");
		AndroidNativeUtil.addLifecycleListener(AndroidLocationPlayServiceManager.getInstance());
		GoogleImpl.init();
        AndroidNativeUtil.addLifecycleListener((com.codename1.impl.android.m) com.codename1.social.a_2.getInstance());
	}

	/**
	 * Called when the activity is resumed; schedules run() on the EDT
	 */
	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
        // Both branches pass this activity to c_2.a. The three extra properties are set only when
        // m.b() is false.
        if(!com.codename1.n.m.b()) {
        	com.codename1.impl.android.c_2.a((Context) this);
    		com.codename1.n.m.c().b("build_key", "YOUR_BUILD_KEY");
    		com.codename1.n.m.c().b("package_name", "us.valleto");
            com.codename1.n.m.c().b("built_by_user", "developer@mail.example");
    	} else {
            com.codename1.impl.android.c_2.a((Context) this);
        }
		// The app is created once and reused on later resumes. The c_2.a(app, this) hook below
		// runs on every resume.
		if(app == null){
			app = new MainApp();
            if(app instanceof com.codename1.l.b_2){
                com.codename1.impl.a_2.a(app);
            }
		}
        if(app instanceof com.codename1.l.b_2){
            com.codename1.impl.android.c_2.a(app, this);
        }
        // When the activity was opened with a LocalNotificationID extra, that id is handed to the
        // app's a before run() is scheduled.
        if(app instanceof com.codename1.i.b_2){
            Intent i = getIntent();
            if (i != null){
                if (i.getExtras() != null){
                    if (i.getExtras().containsKey("LocalNotificationID")){
                        String id = i.getExtras().getString("LocalNotificationID");
                        ((com.codename1.i.b_2)app).a(id);
                    }
                }
            }
        }
		// Comes after app is set, because run() dereferences app.
		com.codename1.n.m.c().a(this);
	}

    @Override
    protected void onPause() {
        super.onPause();
        synchronized(lock) {
            // Saved under the lock so a later run() can reshow this value when the activity
            // returns.
            pendingForm = com.codename1.n.m.c().x();
        }
        resumed = false;
    }

    /**
     * Invoked when we run a callSerially and want to return the form
     */
	@Override
	public void run() {
		// The first run falls through to startApp after init. The registration request is sent
		// only while cn1_first_time_req reads true, and that flag is cleared before the request is
		// queued.
		if(firstRun) {
			firstRun = false;
			app.init(this);
			if(com.codename1.g.r.b("cn1_first_time_req", true)) {
				com.codename1.g.r.a("cn1_first_time_req", false);
                		com.codename1.g.e r = new com.codename1.g.e() {
					@Override
					protected void a(InputStream input) throws IOException {
						// Reads one 8-byte big-endian long from the response and stores it under
						// DeviceId__$.
						long id = new DataInputStream(input).readLong();
						com.codename1.g.r.a("DeviceId__$", id);
					}

					@Override
					protected void a(int fileSize, String message) {
						// nothing to do
					}

					@Override
					protected void a(Exception networkError) {
						// nothing to do
					}
				};
				r.a(false);
				r.d(true);
				r.e("https://codename-one.appspot.com/registerDeviceServlet");
				r.c("a", "helloworld");
				r.c("b", "YOUR_BUILD_KEY");
                r.c("by", "developer@mail.example");
				r.c("p", "us.valleto");
				r.c("v", com.codename1.n.m.c().a("AppVersion", "0.1"));
				r.c("pl", com.codename1.n.m.c().V());
				r.c("u", "");
				com.codename1.g.o.f().b(r);
			}
		} else {
			// A saved form is reshown, with bJ for n.l instances and bI otherwise. The saved form
			// is then cleared, and run() returns without calling startApp.
			synchronized(lock) {
				if(pendingForm != null) {
					if(pendingForm instanceof com.codename1.n.l) {
						((com.codename1.n.l)pendingForm).bJ();
					} else {
						pendingForm.bI();
					}
					d();
                pendingForm = null;
					b(false);
					return;
				}
			}
			
		}
		app.startApp();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();

        // Runs only when f() is false. It drops any saved form, so the next run() calls startApp,
        // then waits for resumeApp to complete.
        if(!f()){
            synchronized(lock) {
                pendingForm = null;
            }
            // A one-element array, so the inner Runnable can set a flag that this method polls. It
            // also serves as the monitor for wait and notify.
            final boolean[] done = new boolean[1];
            com.codename1.n.m.c().a(new Runnable() {
                public void run(){
                    app.resumeApp();
                    synchronized(done){
                        try{
                            done[0] = true;
                            done.notify();
                        } catch (Exception e){
                        }
                    }
                }
            });
            // Waits in 500 ms slices and rechecks the flag. A notify that fires before wait begins
            // therefore costs at most one timeout instead of blocking forever.
            while (done[0] == false){
                synchronized(done){
                    try{
                        done.wait(500);
                    } catch (Exception ex){}
                }
            }
            resumed = false;
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pauseApp is queued and not awaited; c_2.b(this) runs right after.
		com.codename1.n.m.c().a(new Runnable(){
			public void run(){
				app.pauseApp();
			}
		});

		com.codename1.impl.android.c_2.b(this);
        resumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	return super.onKeyDown(keyCode, event);
    }

    String[] extraPermittedUrls = new String[0];

    /**
     * Returns the four-letter text null, not a null reference.
     */
    @Override
    public String i() {
        return "null";
    }

    /**
     * A URL is allowed if the superclass allows it or if it matches an entry in extraPermittedUrls
     * exactly. That array starts empty.
     */
    @Override
    public boolean b(String destUrl) {
        boolean b = super.b(destUrl);
        List al = new ArrayList();
        Collections.addAll(al, extraPermittedUrls);
        return b || al.contains(destUrl);
    }

}
