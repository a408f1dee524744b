// Stand-in for the Codename One Android port's AndroidNativeUtil: the lifecycle listeners added to it
// (location and Google sign-in, plain stand-ins) have nothing to be told.
package com.codename1.impl.android;

public class AndroidNativeUtil {
    public static void addLifecycleListener(m listener) {
    }
}
