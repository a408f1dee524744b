// Stand-in for the Codename One Animation (obfuscated name n.a.a_2): stepped by Display's EDT
// while its form is current.
package com.codename1.n.a;

public interface a_2 {
    /** One step; true when a repaint is wanted. */
    boolean g();

    void a(com.codename1.n.r graphics);
}
