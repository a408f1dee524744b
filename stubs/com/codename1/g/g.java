// Stand-in for the Codename One Externalizable (obfuscated name g.g): an object that Util's format (g.t) writes and reads itself.
package com.codename1.g;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface g {
    /** The version written before the object's data and handed back to a(int, DataInputStream). */
    int j();

    void a(DataOutputStream out) throws IOException;

    void a(int version, DataInputStream in) throws IOException;

    /** The object id, under which a class may be registered with t.a(String, Class). */
    String k();
}
