// Stand-in for the Codename One ListCellRenderer (obfuscated name n.f.c_2).
package com.codename1.n.f;

import com.codename1.n.i_2;
import com.codename1.n.v;

public interface c_2 {
    /** The component that shows one row. */
    i_2 a(v list, Object value, int index, boolean selected);

    /** The component drawn behind the focused row. */
    i_2 a(v list);
}
