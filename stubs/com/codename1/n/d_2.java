// Stand-in for the Codename One Button (obfuscated name n.d_2): headless; runs its action
// listeners when the host presses it while it is enabled.
package com.codename1.n;

import com.codename1.n.b.b_2;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 extends u {
    private final List<b_2> actionListeners = new CopyOnWriteArrayList<b_2>();
    private boolean enabled = true;

    public d_2(String text) {
        super(text, null, "Button");
    }

    /** Adds an action listener. */
    public void a(b_2 listener) {
        actionListeners.add(listener);
    }

    /** Enables or disables the button. */
    public void q(boolean enabled) {
        this.enabled = enabled;
    }

    /** Presses the button, as a touch would; a disabled button does nothing. */
    public void press() {
        if (enabled) {
            fire(actionListeners);
        }
    }

    @Override
    protected String describe() {
        return "Button " + quote(text()) + (enabled ? "" : " (disabled)");
    }
}
