// Stand-in for the Codename One GridLayout (obfuscated name n.e.d_2).
package com.codename1.n.e;

public class d_2 extends com.codename1.n.Layout {
    private final int rows;
    private final int columns;

    public d_2(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }
}
