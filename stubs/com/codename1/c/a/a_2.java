// Stand-in for the Codename One colour utility (obfuscated name c.a.a_2).
package com.codename1.c.a;

public class a_2 {
    /** An opaque ARGB colour. */
    public static int a(int r, int g, int b) {
        return 0xff000000 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }
}
