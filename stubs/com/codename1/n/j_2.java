// Stand-in for the Codename One Container (obfuscated name n.j_2): headless; keeps its children
// in order, each with its border-layout place, and prints them indented under itself.
package com.codename1.n;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class j_2 extends i_2 {
    private final List<i_2> children = new CopyOnWriteArrayList<i_2>();
    private Layout layout;
    private boolean scrollableY;
    private int scrollSpeed;

    public j_2() {
        this((Layout) null);
    }

    public j_2(Layout layout) {
        super("Container");
        this.layout = layout;
    }

    j_2(String uiid) {
        super(uiid);
    }

    public void a(Layout layout) {
        this.layout = layout;
    }

    /** Adds a component. */
    public void l(i_2 c) {
        a((Object) null, c);
    }

    public void j(i_2 c) {
        a((Object) null, c);
    }

    /** Adds a component at a layout place ("North", "Center", ...). */
    public void a(Object place, i_2 c) {
        if (c.parent != null) {
            c.parent.children.remove(c);
        }
        c.parent = this;
        c.place = place;
        children.add(c);
    }

    public void b(String place, i_2 c) {
        a((Object) place, c);
    }

    /** Removes all components. */
    public void C() {
        for (i_2 c : children) {
            c.parent = null;
        }
        children.clear();
    }

    public int bt() {
        return children.size();
    }

    public i_2 g(int index) {
        return children.get(index);
    }

    /** The children, in order (read-only). */
    public List<i_2> children() {
        return java.util.Collections.unmodifiableList(children);
    }

    /** Scrolls to a component: headless, everything is in view. */
    public void r(i_2 c) {
    }

    /** Scroll animation speed. */
    public void s(int speed) {
        scrollSpeed = speed;
    }

    /** Scrollable on the Y axis. */
    public void w(boolean scrollable) {
        scrollableY = scrollable;
    }

    /** Revalidate and repaint: no layout is computed headless. */
    public void D() {
    }

    public void E() {
    }

    @Override
    protected String describe() {
        return "Container";
    }

    @Override
    void print(StringBuilder out, int depth) {
        super.print(out, depth);
        for (i_2 c : children) {
            c.print(out, depth + 1);
        }
    }
}
