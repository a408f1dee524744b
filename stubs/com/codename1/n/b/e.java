// Stand-in for the Codename One FocusListener (obfuscated name n.b.e): a(gained), b(lost).
package com.codename1.n.b;

import com.codename1.n.i_2;

public interface e {
    void a(i_2 component);

    void b(i_2 component);
}
