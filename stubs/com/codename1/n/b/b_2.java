// Stand-in for the Codename One ActionListener (obfuscated name n.b.b_2).
package com.codename1.n.b;

public interface b_2 {
    void a(a_2 event);
}
