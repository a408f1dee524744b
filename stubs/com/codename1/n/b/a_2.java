// Stand-in for the Codename One ActionEvent (obfuscated name n.b.a_2): the source and whether a listener consumed it.
package com.codename1.n.b;

public class a_2 {
    private final Object source;
    private boolean consumed;

    public a_2(Object source) {
        this.source = source;
    }

    /** Consumes the event. */
    public void g() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
