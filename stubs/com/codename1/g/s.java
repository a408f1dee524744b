// Stand-in for the Codename One Storage (obfuscated name g.s): one file a key (URL-encoded) in the storage
// folder of the app's home (see g.h), holding the object in Util's format (g.t).
package com.codename1.g;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class s {
    private static final s INSTANCE = new s();

    public static s a() {
        return INSTANCE;
    }

    private static File file(String key) {
        File dir = new File(h.home(), "storage");
        dir.mkdirs();
        return new File(dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }

    /** The object stored under key, or null when there is none. */
    public Object f(String key) {
        synchronized (s.class) {
            File file = file(key);
            if (!file.isFile()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                return t.a(in);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    public void a(String key, Object value) {
        synchronized (s.class) {
            File file = file(key);
            File tmp = new File(file.getParentFile(), "~" + file.getName());
            try {
                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
                    t.a(value, out);
                }
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                tmp.delete();
                throw new UncheckedIOException(ex);
            }
        }
    }
}
