/*
 * Static UI helpers shared by the app: back commands, an emptiness test, message display, colour
 * and label helpers, and the last status message that ChannelPlayer shows behind a clock each
 * second.
 */
package us.valleto;

import com.codename1.n.h_2;
import com.codename1.n.u;

public class UiUtil {

    public final static int WHITE = rgb(255, 255, 255);
    /**
     * Written only through setLastMessage; starts as "".
     */
    private static String lastMessage = "";

    /**
     * Clears ChatModel's open chat window before calling bH() on the given form;
     * createSimpleBackCommand does the same without the clearing.
     */
    public static h_2 createBackCommand(final com.codename1.n.q form) {
        return new h_2("Back") {
            @Override
            public void a(com.codename1.n.b.a_2 ev) {
                ChatModel.getInstance().clearCurrentOpenChatWindow();

                form.bH();
            }
        };
    }

    public static h_2 createSimpleBackCommand(final com.codename1.n.q form) {
        return new h_2("Back") {
            @Override
            public void a(com.codename1.n.b.a_2 ev) {
                form.bH();
            }
        };
    }

    /**
     * Treats null, "" and the literal text "null" as empty, and equalsIgnoreCase makes "NULL"
     * empty too; a lone space counts as not empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null");
    }

    public static void showMessage(String message) {
        // Acts on whatever com.codename1.n.m.c().x() returns at call time.
        com.codename1.n.m.c().x().b(message);
    }

    public static int rgb(int red, int green, int blue) {
        return com.codename1.c.a.a_2.a(red, green, blue);
    }

    public static void setTextColor(int color) {
        com.codename1.n.m.c().x().aJ().a(color);
        com.codename1.n.m.c().x().aA();
    }

    public static void refreshDisplay() {
        com.codename1.g.o.f().a(new com.codename1.n.b.b_2() {
            @Override
            public void a(com.codename1.n.b.a_2 ev) {
                ev.g();
            }
        });
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    public static void setLastMessage(String message) {
        lastMessage = message;
    }

    public static u createLabel(com.codename1.n.o font, String text) {
        u l = new u(text);
        l.aL().a(font);
        return l;
    }
}
