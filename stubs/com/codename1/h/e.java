// Stand-in for the Codename One SimpleDateFormat (obfuscated name h.e): formats a date with its pattern.
package com.codename1.h;

import java.text.SimpleDateFormat;
import java.util.Date;

public class e {
    private final String pattern;

    public e(String pattern) {
        this.pattern = pattern;
    }

    public String a(Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
