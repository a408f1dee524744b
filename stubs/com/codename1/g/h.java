// Stand-in for the Codename One FileSystemStorage (obfuscated name g.h): real files under the app's home,
// the folder that system property valleto.home names (default ~/.valleto), read at each use.
package com.codename1.g;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    static File home() {
        File dir = new File(System.getProperty("valleto.home", System.getProperty("user.home") + "/.valleto"));
        dir.mkdirs();
        return dir;
    }

    /** The roots: the app's home alone. */
    public String[] b() {
        return new String[] {home().getPath()};
    }

    /** The root's type: 1 (main storage) for the app's home. */
    public int a(String root) {
        return new File(root).equals(home()) ? 1 : 0;
    }

    public char c() {
        return '/';
    }

    /** The app's home path, ending with the separator. */
    public String d() {
        return home().getPath() + c();
    }

    public void f(String path) {
        new File(path).delete();
    }

    public InputStream g(String path) throws IOException {
        return new FileInputStream(path);
    }
}
