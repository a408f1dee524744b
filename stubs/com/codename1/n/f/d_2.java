// Stand-in for the Codename One ListModel (obfuscated name n.f.d_2): items and a selected index.
package com.codename1.n.f;

public interface d_2 {
    /** The number of items. */
    int a();

    /** The item at index. */
    Object a(int index);

    /** Adds an item. */
    void c(Object item);

    /** Selects the item at index. */
    void c(int index);

    /** Removes the item at index. */
    void d(int index);

    /** The selected index. */
    int selected();
}
