// Stand-in for the Codename One email constraint (obfuscated name n.j.b_2): whether a value is a valid email address.
package com.codename1.n.j;

import java.util.regex.Pattern;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private static final Pattern EMAIL = Pattern.compile("[^\\s@]+@[^\\s@.]+(\\.[^\\s@.]+)+");

    public static b_2 a() {
        return INSTANCE;
    }

    /** True when value is local@domain.tld with no spaces. */
    public boolean a(Object value) {
        return value != null && EMAIL.matcher(value.toString()).matches();
    }
}
