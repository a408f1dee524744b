// Stand-in for the Codename One Layout base type (the common parent of n.e.a_2, b_2 and d_2,
// never named by the code): headless, no positions are computed; a layout only names itself.
package com.codename1.n;

public abstract class Layout {
}
