// Stand-in for the Codename One Form (obfuscated name n.q): headless; show makes it Display's
// current form, prints it as text (the stand-in's screen) and runs the cq() hook. Its
// animations are stepped by Display's EDT while it is current.
package com.codename1.n;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class q extends j_2 {
    private String title;
    private h_2 backCommand;
    final List<com.codename1.n.a.a_2> animations = new CopyOnWriteArrayList<com.codename1.n.a.a_2>();

    public q() {
        this("");
    }

    public q(String title) {
        super("Form");
        this.title = title;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    /** Sets the back command. */
    public void d(h_2 command) {
        backCommand = command;
    }

    /** Runs the back command, as the device's back key would. */
    public void back() {
        if (backCommand != null) {
            backCommand.a(new com.codename1.n.b.a_2(backCommand));
        }
    }

    /** Registers an animation, stepped while this form is current. */
    public void a(com.codename1.n.a.a_2 animation) {
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }

    public void d(com.codename1.n.a.a_2 animation) {
        animations.remove(animation);
    }

    /** Shows the form. */
    public void bI() {
        m.c().show(this);
        cq();
    }

    /** Shows the form as going back. */
    public void bH() {
        bI();
    }

    /** Runs after the form is shown. */
    protected void cq() {
    }

    @Override
    protected String describe() {
        return "Form " + quote(title) + (backCommand == null ? "" : " <" + backCommand.name + ">");
    }

    /** The form as text: the title line, then one line per component. */
    String screen() {
        StringBuilder out = new StringBuilder("=== ");
        try {
            print(out, 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return out.toString();
    }
}
