// Stand-in for the Codename One Capture (obfuscated name b.a_2). The camera is a device, so this is a plain
// stand-in: a photo taken is the image file that system property valleto.camera names; with none there
// (unset or missing) the capture is cancelled and the result is null.
package com.codename1.b;

import java.io.File;

public class a_2 {
    public static String a() {
        String path = System.getProperty("valleto.camera");
        return path != null && new File(path).isFile() ? path : null;
    }

    public static String a(int width, int height) {
        return a();
    }
}
