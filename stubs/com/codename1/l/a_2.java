// Stand-in for the Codename One Push (obfuscated name l.a_2): the device's push key, the one PushReceiver
// stored in Preferences (g.r) under "push_key".
package com.codename1.l;

public class a_2 {
    /** The push key, or null when the device has not registered. */
    public static String a() {
        return com.codename1.g.r.get("push_key", null);
    }
}
