// Stand-in for the Codename One Font (obfuscated name n.o): face, style and size kept; the
// height in pixels follows the size (8 small, 0 medium, 16 large).
package com.codename1.n;

public class o {
    private final int face;
    private final int style;
    private final int size;

    private o(int face, int style, int size) {
        this.face = face;
        this.style = style;
        this.size = size;
    }

    public static o a(int face, int style, int size) {
        return new o(face, style, size);
    }

    /** Height in pixels. */
    public int a() {
        return size == 8 ? 36 : size == 16 ? 64 : 48;
    }
}
