// Stand-in for the Codename One List (obfuscated name n.v): headless; rows come from its model
// and are rendered through its renderer when the form is printed; choosing a row selects it and
// runs the action listeners.
package com.codename1.n;

import com.codename1.n.b.b_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class v extends i_2 {
    private com.codename1.n.f.d_2 model = new com.codename1.n.f.b_2(new java.util.ArrayList<Object>());
    private com.codename1.n.f.c_2 renderer;
    private final List<b_2> actionListeners = new CopyOnWriteArrayList<b_2>();

    public v() {
        super("List");
    }

    public void a(com.codename1.n.f.d_2 model) {
        this.model = model;
    }

    public com.codename1.n.f.d_2 model() {
        return model;
    }

    public void a(com.codename1.n.f.c_2 renderer) {
        this.renderer = renderer;
    }

    public void a(b_2 listener) {
        actionListeners.add(listener);
    }

    /** The selected item, or null. */
    public Object E() {
        int index = D();
        return index >= 0 && index < model.a() ? model.a(index) : null;
    }

    /** The selected index. */
    public int D() {
        return model.selected();
    }

    /** Chooses a row, as a touch would: selects it and runs the action listeners. */
    public void choose(int index) {
        model.c(index);
        fire(actionListeners);
    }

    @Override
    protected String describe() {
        return "List (" + model.a() + " rows)";
    }

    @Override
    void print(StringBuilder out, int depth) {
        super.print(out, depth);
        int selected = D();
        for (int i = 0; renderer != null && i < model.a(); i++) {
            out.append("  ".repeat(depth + 1)).append("Row ").append(i).append('\n');
            i_2 row = renderer.a(this, model.a(i), i, i == selected);
            if (row != null) {
                row.print(out, depth + 2);
            }
        }
    }
}
