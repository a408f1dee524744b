// Stand-in for the Codename One BoxLayout (obfuscated name n.e.b_2): axis 1 X, 2 Y.
package com.codename1.n.e;

public class b_2 extends com.codename1.n.Layout {
    private final int axis;

    public b_2(int axis) {
        this.axis = axis;
    }
}
