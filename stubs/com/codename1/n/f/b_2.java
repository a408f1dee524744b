// Stand-in for the Codename One DefaultListModel (obfuscated name n.f.b_2): a ListModel over a
// copy of the java.util.List it is given.
package com.codename1.n.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 implements d_2 {
    private final List<Object> items;
    private int selected;

    public b_2(List<?> items) {
        this.items = Collections.synchronizedList(new ArrayList<Object>(items));
    }

    public int a() {
        return items.size();
    }

    public Object a(int index) {
        return items.get(index);
    }

    public void c(Object item) {
        items.add(item);
    }

    public void c(int index) {
        selected = index;
    }

    public void d(int index) {
        items.remove(index);
    }

    public int selected() {
        return selected;
    }

    /** Replaces the item at index. */
    public void a(int index, Object item) {
        items.set(index, item);
    }
}
