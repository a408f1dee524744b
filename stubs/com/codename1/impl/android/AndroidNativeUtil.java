// Stand-in for the Codename One Android port's AndroidNativeUtil: keeps the lifecycle listeners added to it.
package com.codename1.impl.android;

import java.util.ArrayList;
import java.util.List;

public class AndroidNativeUtil {
    private static final List<m> listeners = new ArrayList<m>();

    public static void addLifecycleListener(m listener) {
        listeners.add(listener);
    }
}
