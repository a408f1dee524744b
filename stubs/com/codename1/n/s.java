// Stand-in for the Codename One Image (obfuscated name n.s): pixels held in a BufferedImage;
// decoding, scaling and encoding go through javax.imageio and java.awt.image.
package com.codename1.n;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class s {
    volatile BufferedImage pixels;

    s(BufferedImage pixels) {
        this.pixels = pixels;
    }

    /** Reads an image from a class-path resource (or, failing that, from a file path). */
    public static s a(String path) throws IOException {
        InputStream in = s.class.getResourceAsStream(path);
        if (in == null) {
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            if (!file.isFile()) {
                throw new IOException("no image at " + path);
            }
            in = new FileInputStream(file);
        }
        try (InputStream stream = in) {
            return new s(decode(stream, path));
        }
    }

    /** Decodes image bytes (PNG, JPEG, GIF, BMP). */
    public static s a(byte[] data, int offset, int length) throws IOException {
        return new s(decode(new ByteArrayInputStream(data, offset, length), "image bytes"));
    }

    static BufferedImage decode(InputStream in, String what) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("not a readable image: " + what);
        }
        return image;
    }

    /** A copy scaled to w x h. */
    public s b(int w, int h) {
        return new s(scale(pixels, w, h));
    }

    static BufferedImage scale(BufferedImage from, int w, int h) {
        BufferedImage to = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        AffineTransform t = AffineTransform.getScaleInstance((double) w / from.getWidth(), (double) h / from.getHeight());
        return new AffineTransformOp(t, AffineTransformOp.TYPE_BILINEAR).filter(from, to);
    }

    public int width() {
        return pixels.getWidth();
    }

    public int height() {
        return pixels.getHeight();
    }

    /** The image encoded as PNG. */
    public byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(pixels, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
