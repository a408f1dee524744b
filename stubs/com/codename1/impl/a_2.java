// Stand-in for the Codename One implementation factory (obfuscated name impl.a_2): keeps the app's push callback.
package com.codename1.impl;

public class a_2 {
    private static com.codename1.l.b_2 pushCallback;

    public static void a(com.codename1.l.b_2 callback) {
        pushCallback = callback;
    }
}
