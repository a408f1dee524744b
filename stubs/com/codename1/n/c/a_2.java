// Stand-in for the Codename One Dimension (obfuscated name n.c.a_2).
package com.codename1.n.c;

public class a_2 {
    public final int width;
    public final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
