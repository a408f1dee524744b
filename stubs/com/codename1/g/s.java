// Stand-in for the Codename One Storage (obfuscated name g.s): one file a key (URL-encoded) in the storage
// folder of the app's home (see g.h), holding the object in Util's format (g.t). As in the framework,
// the objects written or read are kept in memory, and a read of a key returns that same instance.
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
import java.util.HashMap;
import java.util.Map;

public class s {
    private static final s INSTANCE = new s();
    private static final Map<String, Object> CACHE = new HashMap<String, Object>();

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
            if (CACHE.containsKey(key)) {
                return CACHE.get(key);
            }
            File file = file(key);
            if (!file.isFile()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                Object value = t.a(in);
                CACHE.put(key, value);
                return value;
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
                CACHE.put(key, value);
            } catch (IOException ex) {
                tmp.delete();
                throw new UncheckedIOException(ex);
            }
        }
    }
}
