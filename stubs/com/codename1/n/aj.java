// Stand-in for the Codename One URLImage (obfuscated name n.aj): shows its placeholder until the
// image at its URL is fetched (HttpURLConnection, on a background thread, 5 s timeouts) or read
// from the file its storage key names; a fetched image is written to that file. Failures leave
// the placeholder.
package com.codename1.n;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class aj extends n {
    /** The adapter that scales the fetched image to the placeholder's size. */
    public static final Object c = new Object();

    private aj(n placeholder) {
        super(placeholder.pixels);
    }

    public static aj a(n placeholder, String storageKey, String url, Object adapter) {
        final aj image = new aj(placeholder);
        Thread fetch = new Thread(() -> image.load(storageKey, url, adapter), "URLImage");
        fetch.setDaemon(true);
        fetch.start();
        return image;
    }

    private void load(String storageKey, String url, Object adapter) {
        File file = new File(storageKey);
        try {
            byte[] data;
            if (file.isFile()) {
                data = Files.readAllBytes(file.toPath());
            } else {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                try (InputStream in = con.getInputStream()) {
                    data = in.readAllBytes();
                } finally {
                    con.disconnect();
                }
            }
            s fetched = s.a(data, 0, data.length);
            if (!file.isFile() && file.getParentFile() != null && file.getParentFile().isDirectory()) {
                Files.write(file.toPath(), data);
            }
            pixels = adapter == c ? scale(fetched.pixels, width(), height()) : fetched.pixels;
        } catch (IOException | RuntimeException e) {
            System.out.println("URLImage: " + url + " not fetched (" + e + "), placeholder kept");
        }
    }
}
