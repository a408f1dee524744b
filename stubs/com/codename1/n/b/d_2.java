// Stand-in for the Codename One DataChangedListener (obfuscated name n.b.d_2).
package com.codename1.n.b;

public interface d_2 {
    void a(int type, int index);
}
