// Stand-in for the Codename One implementation factory (obfuscated name impl.a_2): takes the app's push
// callback; PushReceiver hands pushes to the app itself, so nothing here calls it.
package com.codename1.impl;

public class a_2 {
    public static void a(com.codename1.l.b_2 callback) {
    }
}
