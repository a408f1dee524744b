// Stand-in for the Codename One UIManager (obfuscated name n.g.g): the app ships no theme
// resources, so there is no theme to initialise.
package com.codename1.n.g;

public class g {
    /** The first theme in the resource file: none here. */
    public static com.codename1.n.i.c_2 f(String resourceFile) {
        return null;
    }
}
