// Stand-in for the Codename One Label (obfuscated name n.u): headless; keeps text, icon and
// alignment, and runs its tap (pointer released) listeners when the host taps it.
package com.codename1.n;

import com.codename1.n.b.b_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class u extends i_2 {
    private String text;
    private s icon;
    private int alignment;
    private final List<b_2> tapListeners = new CopyOnWriteArrayList<b_2>();

    public u() {
        this("");
    }

    public u(String text) {
        this(text, null, "Label");
    }

    public u(s icon) {
        this("", icon, "Label");
    }

    u(String text, s icon, String uiid) {
        super(uiid);
        this.text = text;
        this.icon = icon;
    }

    /** Sets the text. */
    public void b(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }

    public s icon() {
        return icon;
    }

    /** Sets the alignment. */
    public void g(int alignment) {
        this.alignment = alignment;
    }

    /** Adds a pointer-released (tap) listener. */
    public void e(b_2 listener) {
        tapListeners.add(listener);
    }

    /** Taps the label, as a touch would. */
    public void tap() {
        fire(tapListeners);
    }

    @Override
    protected String describe() {
        return "Label " + quote(text) + (icon != null || aJ().image() != null ? " +icon" : "");
    }
}
