// Stand-in for the Codename One Dialog (obfuscated name n.l): headless; the static show prints
// the message and returns at once as if OK was pressed.
package com.codename1.n;

public class l extends q {
    private q before;

    /** Shows a message; returns true (OK). */
    public static boolean a(String title, String text, String okText, String cancelText) {
        System.out.println("=== Dialog " + quote(title) + ": " + text + " [" + okText
                + (cancelText == null ? "" : " / " + cancelText) + "] -> " + okText);
        return true;
    }

    /** Shows the dialog without blocking. */
    public void bJ() {
        before = m.c().x();
        bI();
    }

    /** Disposes the dialog: the form shown before it is current again. */
    public void bK() {
        if (before != null && m.c().x() == this) {
            before.bH();
        }
    }
}
