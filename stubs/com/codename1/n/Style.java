// Stand-in for the Codename One Style (returned by Component.aJ()/aL(), never named by the code):
// keeps colours, font, transparency, border and background image and type.
package com.codename1.n;

public class Style {
    private int bgColor = 0xffffff;
    private int fgColor = 0x000000;
    private int transparency;
    private o font = o.a(0, 0, 0);
    private com.codename1.n.g.a_2 border;
    private s bgImage;
    private byte bgType;

    /** Background transparency, 0-255. */
    public void h(int alpha) {
        transparency = alpha;
    }

    public void a(com.codename1.n.g.a_2 border) {
        this.border = border;
    }

    /** Background colour. */
    public void a(int color) {
        bgColor = color;
    }

    public int c() {
        return bgColor;
    }

    /** Foreground colour. */
    public void e(int color) {
        fgColor = color;
    }

    public int k() {
        return fgColor;
    }

    public void a(o font) {
        this.font = font;
    }

    public o l() {
        return font;
    }

    /** Background image. */
    public void a(s image) {
        bgImage = image;
    }

    public s image() {
        return bgImage;
    }

    /** Background type (how the background image is drawn). */
    public void a(byte type) {
        bgType = type;
    }
}
