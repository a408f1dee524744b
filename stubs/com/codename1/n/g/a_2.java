// Stand-in for the Codename One Border (obfuscated name n.g.a_2): only a type (the code sets none).
package com.codename1.n.g;

public class a_2 {
}
