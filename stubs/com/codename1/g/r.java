// Stand-in for the Codename One Preferences (obfuscated name g.r): kept in preferences.properties in the
// app's home (see g.h) and read from disk at each get.
package com.codename1.g;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class r {
    private r() {
    }

    private static File file() {
        return new File(h.home(), "preferences.properties");
    }

    private static synchronized Properties load() {
        Properties properties = new Properties();
        File file = file();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        return properties;
    }

    private static synchronized void put(String key, String value) {
        Properties properties = load();
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(file())) {
            properties.store(out, null);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static String get(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }

    public static boolean b(String key, boolean defaultValue) {
        String value = get(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void a(String key, String value) {
        put(key, value);
    }

    public static void a(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public static void a(String key, long value) {
        put(key, String.valueOf(value));
    }
}
