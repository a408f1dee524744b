// Stand-in for the Codename One Resources (obfuscated name n.i.c_2): only a type.
package com.codename1.n.i;

public class c_2 {
}
