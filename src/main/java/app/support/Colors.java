/*
 * Defines named int constants, each computed once by a_2.a from three component values. BLACK and
 * OUTLINE_BLACK use identical components.
 */
package app.support;

public class Colors {

    public static final int ACCENT_BLUE = com.codename1.c.a.a_2.a( 0x47, 0xb7, 0xff);
    public static final int DARK_GRAY = com.codename1.c.a.a_2.a( 0x33,0x33,0x33);
    public static final int BLACK = com.codename1.c.a.a_2.a( 0,0,0);
    public static final int WHITE = com.codename1.c.a.a_2.a( 255,255,255);
    public static final int OUTLINE_BLACK = com.codename1.c.a.a_2.a( 0,0,0);

}
