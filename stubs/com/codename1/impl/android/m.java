// Stand-in for the Codename One Android port's LifecycleListener (obfuscated name impl.android.m); no member is called.
package com.codename1.impl.android;

public interface m {
}
