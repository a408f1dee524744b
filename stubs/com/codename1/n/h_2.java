// Stand-in for the Codename One Command (obfuscated name n.h_2): a name and an action that its
// callers override; a form's back command runs through q.back().
package com.codename1.n;

public class h_2 {
    final String name;

    public h_2(String name) {
        this.name = name;
    }

    /** The command's action. */
    public void a(com.codename1.n.b.a_2 event) {
    }
}
