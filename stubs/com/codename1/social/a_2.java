// Stand-in for the Codename One Google connect object (obfuscated name social.a_2): sign-in is not rebuilt; a lifecycle listener that does nothing.
package com.codename1.social;

public class a_2 implements com.codename1.impl.android.m {
    private static final a_2 instance = new a_2();

    public static a_2 getInstance() {
        return instance;
    }
}
