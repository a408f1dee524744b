// Stand-in for the Codename One PushCallback (obfuscated name l.b_2).
package com.codename1.l;

public interface b_2 {
    /** A push message arrived. */
    void a(String message);

    /** The device registered for push. */
    void b(String type);

    void a(String error, int code);
}
