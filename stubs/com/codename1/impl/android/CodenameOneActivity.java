// Stand-in for the Codename One Android port's CodenameOneActivity: the activity the app's LoginStub extends.
package com.codename1.impl.android;

import android.app.Activity;

public class CodenameOneActivity extends Activity {
    private boolean waitingForResult;

    /** The app object; the app's activity overrides it. */
    protected Object a() {
        return null;
    }

    public String i() {
        return null;
    }

    /** Whether the URL may be opened; the base permits none, the app's activity adds its own. */
    public boolean b(String url) {
        return false;
    }

    /** Refreshes the native view after a form is restored; the stand-in draws no native view. */
    protected void d() {
    }

    /** Sets whether the activity waits for a result from another activity. */
    public void b(boolean waiting) {
        waitingForResult = waiting;
    }

    public boolean f() {
        return waitingForResult;
    }
}
