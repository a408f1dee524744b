// Stand-in for the Android support library's accessibility record setters from API 15 (obfuscated name view.a.l).
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

class l {
    static void a(Object record, int value) {
        ((AccessibilityRecord) record).setMaxScrollX(value);
    }

    static void b(Object record, int value) {
        ((AccessibilityRecord) record).setMaxScrollY(value);
    }
}
