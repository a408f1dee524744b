// Stand-in for the Codename One Component (obfuscated name n.i_2): headless, no pixels; it keeps
// its UIID, styles, preferred size and parent, and prints itself as one line of the text screen.
package com.codename1.n;

public abstract class i_2 {
    private String uiid;
    private final Style style = new Style();
    private final Style selectedStyle = new Style();
    private int prefWidth = -1;
    private int prefHeight = -1;
    private boolean scrollable;
    j_2 parent;
    Object place;

    protected i_2(String uiid) {
        this.uiid = uiid;
    }

    /** Sets the UIID. */
    public void a_(String id) {
        uiid = id;
    }

    /** Sets the UIID. */
    public void g(String id) {
        uiid = id;
    }

    /** The UIID. */
    public String bd() {
        return uiid;
    }

    /** The style. */
    public Style aJ() {
        return style;
    }

    /** The selected style. */
    public Style aL() {
        return selectedStyle;
    }

    /** The form this component is in, or null. */
    public q az() {
        i_2 c = this;
        while (c != null && !(c instanceof q)) {
            c = c.parent;
        }
        return (q) c;
    }

    /** Headless: the width and height are the preferred ones. */
    public int Q() {
        return X();
    }

    public int R() {
        return Y();
    }

    /** Preferred width and height (0 unless set). */
    public int X() {
        return Math.max(prefWidth, 0);
    }

    public int Y() {
        return Math.max(prefHeight, 0);
    }

    /** Sets the preferred size; null clears it. */
    public void a(com.codename1.n.c.a_2 size) {
        prefWidth = size == null ? -1 : size.width;
        prefHeight = size == null ? -1 : size.height;
    }

    /** Sets the preferred width. */
    public void k(int width) {
        prefWidth = width;
    }

    public void x(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Tells the listeners of an event from this component, until one consumes it. */
    void fire(java.util.List<com.codename1.n.b.b_2> listeners) {
        com.codename1.n.b.a_2 event = new com.codename1.n.b.a_2(this);
        for (com.codename1.n.b.b_2 listener : listeners) {
            if (event.isConsumed()) {
                break;
            }
            listener.a(event);
        }
    }

    /** Repaint: nothing to draw headless. */
    public void aA() {
    }

    /** The kind and text shown on this component's screen line. */
    protected String describe() {
        return getClass().getSimpleName();
    }

    void print(StringBuilder out, int depth) {
        out.append("  ".repeat(depth)).append(describe()).append(" [").append(uiid).append(']');
        if (place != null) {
            out.append(" @").append(place);
        }
        out.append('\n');
    }

    static String quote(String text) {
        return text == null ? "null" : '"' + text + '"';
    }
}
