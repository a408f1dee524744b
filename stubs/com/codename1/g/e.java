// Stand-in for the Codename One ConnectionRequest (obfuscated name g.e): one real HTTP request made with
// HttpURLConnection when NetworkManager (g.o) runs it.
package com.codename1.g;

import com.codename1.n.b.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e {
    private String url;
    private boolean post;
    final List<String[]> arguments = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<b_2> responseListeners = new ArrayList<>();
    private volatile byte[] response;

    public void e(String url) {
        this.url = url;
    }

    public void a(boolean post) {
        this.post = post;
    }

    /** Adds an argument: to the query of a GET, to the body of a POST. */
    public void c(String name, String value) {
        arguments.add(new String[] {name, value == null ? "" : value});
    }

    /** Sets a request header. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    // Priority and the two flags change nothing here: each request is run as it comes.
    public void a(byte priority) {
    }

    public void c(boolean flag) {
    }

    public void d(boolean flag) {
    }

    /** Adds a listener told after the response was read. */
    public void a(b_2 listener) {
        responseListeners.add(listener);
    }

    public void b(b_2 listener) {
        responseListeners.add(listener);
    }

    /** The response bytes; null until a response was read, and after a failure. */
    public byte[] b() {
        return response;
    }

    protected void a(InputStream input) throws IOException {
        response = t.b(input);
    }

    /** An HTTP error response: the response stays null. */
    protected void a(int code, String message) {
    }

    protected void a(Exception error) {
        error.printStackTrace();
    }

    String query() {
        StringBuilder query = new StringBuilder();
        for (String[] argument : arguments) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(argument[0], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(argument[1], StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    String contentType() {
        return "application/x-www-form-urlencoded";
    }

    byte[] body() {
        return query().getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the request; on a failure tells the error listeners, then (unless one consumed it) the failure hook. */
    void run(int timeout, List<b_2> errorListeners) {
        response = null;
        HttpURLConnection connection = null;
        try {
            String target = url;
            if (!post && !arguments.isEmpty()) {
                target += (target.indexOf('?') < 0 ? "?" : "&") + query();
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] body = body();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType());
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                if (!tell(errorListeners, code)) {
                    a(code, connection.getResponseMessage());
                }
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                a(in);
            }
            tell(responseListeners, code);
        } catch (Exception ex) {
            response = null;
            if (!tell(errorListeners, -1)) {
                a(ex);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean tell(List<b_2> listeners, int code) {
        n event = new n(this, code);
        for (b_2 listener : listeners) {
            listener.a(event);
        }
        return event.isConsumed();
    }
}
