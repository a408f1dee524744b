// Stand-in for the Codename One SpanLabel (obfuscated name e.c_2): headless wrapping text with an
// optional icon; keeps text, icon, their positions and the text's UIID.
package com.codename1.e;

import com.codename1.n.s;

public class c_2 extends com.codename1.n.j_2 {
    private String text;
    private s icon;
    private String textUiid = "Label";
    private String iconPosition = "West";
    private int textPosition;

    public c_2() {
        this("");
    }

    public c_2(String text) {
        a_("SpanLabel");
        this.text = text;
    }

    /** Sets the text. */
    public void b(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }

    /** Sets the text position. */
    public void b(int position) {
        textPosition = position;
    }

    /** Sets the text's UIID. */
    public void a(String uiid) {
        textUiid = uiid;
    }

    public void a(s icon) {
        this.icon = icon;
    }

    public s icon() {
        return icon;
    }

    /** Sets the icon position ("East", "West", ...). */
    public void c(String position) {
        iconPosition = position;
    }

    @Override
    protected String describe() {
        return "SpanLabel " + (text == null ? "null" : '"' + text + '"') + " (" + textUiid + ")" + (icon != null ? " +icon " + iconPosition : "");
    }
}
