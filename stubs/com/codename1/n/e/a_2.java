// Stand-in for the Codename One BorderLayout (obfuscated name n.e.a_2): the places are the
// constraints children are added with ("North", "Center", ...).
package com.codename1.n.e;

public class a_2 extends com.codename1.n.Layout {
}
