// Stand-in for the Codename One LocalNotificationCallback (obfuscated name i.b_2).
package com.codename1.i;

public interface b_2 {
    /** A local notification with this id was opened. */
    void a(String id);
}
