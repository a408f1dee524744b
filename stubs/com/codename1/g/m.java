// Stand-in for the Codename One MultipartRequest (obfuscated name g.m): a POST whose arguments and files
// go as a multipart/form-data body.
package com.codename1.g;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a multipart/form-data body with one text part per argument, then one part per file whose
 * filename repeats its part name, and closes it with the final boundary.
 */
public class m extends e {
    private final String boundary = "valleto" + Long.toHexString(System.nanoTime());
    private final List<Object[]> files = new ArrayList<>();

    public m() {
        a(true);
    }

    /** Adds a file part. */
    public void a(String name, byte[] data, String mime) {
        files.add(new Object[] {name, data, mime});
    }

    /** A flag that changes nothing here. */
    public void e(boolean flag) {
    }

    @Override
    String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    byte[] body() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] argument : arguments) {
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + argument[0] + "\"\r\n\r\n"
                    + argument[1] + "\r\n");
        }
        for (Object[] file : files) {
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0] + "\"; filename=\""
                    + file[0] + "\"\r\nContent-Type: " + file[2] + "\r\n\r\n");
            body.writeBytes((byte[]) file[1]);
            write(body, "\r\n");
        }
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream body, String text) {
        body.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
