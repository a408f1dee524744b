// Stand-in for the Codename One location manager over Google Play services: a lifecycle listener that does nothing.
package com.codename1.location;

public class AndroidLocationPlayServiceManager implements com.codename1.impl.android.m {
    private static final AndroidLocationPlayServiceManager instance = new AndroidLocationPlayServiceManager();

    public static AndroidLocationPlayServiceManager getInstance() {
        return instance;
    }
}
