// Stand-in for the Codename One text field (obfuscated name n.ag): headless; keeps text and hint,
// and runs its data-changed listeners on each change of text. It never gains or loses focus.
package com.codename1.n;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ag extends i_2 {
    private String text;
    private String hint;
    private final List<com.codename1.n.b.d_2> dataListeners = new CopyOnWriteArrayList<com.codename1.n.b.d_2>();

    public ag() {
        this("", "");
    }

    public ag(String text, String hint) {
        super("TextField");
        this.text = text == null ? "" : text;
        this.hint = hint;
    }

    /** The text. */
    public String r() {
        return text;
    }

    /** Sets the text and tells the data-changed listeners (type 0: changed, index: new length). */
    public void b(String text) {
        this.text = text == null ? "" : text;
        for (com.codename1.n.b.d_2 listener : dataListeners) {
            listener.a(0, this.text.length());
        }
    }

    /** Sets the hint. */
    public void h(String hint) {
        this.hint = hint;
    }

    public String hint() {
        return hint;
    }

    /** A focus listener: headless, focus never moves, so it is never told. */
    public void a(com.codename1.n.b.e listener) {
    }

    public void b(com.codename1.n.b.d_2 listener) {
        dataListeners.add(listener);
    }

    /** The cursor position: headless, the end of the text. */
    public int bt() {
        return text.length();
    }

    /** Rows of text. */
    public int I() {
        return text.split("\n", -1).length;
    }

    // Editing and keyboard settings: the headless field has no keyboard or rows to lay out.
    public void u(boolean singleLine) {
    }

    public void w(int rows) {
    }

    public void aO() {
    }

    public void bz() {
    }

    public void bL() {
    }

    @Override
    protected String describe() {
        return "TextField " + quote(text) + " hint " + quote(hint);
    }
}
