// Stand-in for the Codename One Graphics (obfuscated name n.r): headless, nothing is drawn; it is
// only the type animations paint with.
package com.codename1.n;

public class r {
}
