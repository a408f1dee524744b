// Stand-in for the Codename One EncodedImage (obfuscated name n.n): an image kept ready to be
// written out (s.bytes() gives its PNG encoding).
package com.codename1.n;

import java.awt.image.BufferedImage;

public class n extends s {
    n(BufferedImage pixels) {
        super(pixels);
    }

    /** An encoded copy of image. */
    public static n a(s image, boolean jpeg) {
        return new n(image.pixels);
    }
}
