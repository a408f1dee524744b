// Stand-in for the Codename One NetworkEvent (obfuscated name g.n): a request's response or error, with the HTTP code.
package com.codename1.g;

public class n extends com.codename1.n.b.a_2 {
    private final int code;

    public n(e request, int code) {
        super(request);
        this.code = code;
    }

    /** The HTTP response code, or -1 when the request failed before a response. */
    public int d() {
        return code;
    }
}
