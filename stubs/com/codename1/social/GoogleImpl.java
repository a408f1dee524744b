// Stand-in for the Codename One Google sign-in (Android side): sign-in is not rebuilt, init does nothing.
package com.codename1.social;

public class GoogleImpl {
    public static void init() {
    }
}
