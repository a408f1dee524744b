// Stand-in for the Android support library's accessibility record setters from API 14 (obfuscated name view.a.k).
package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Casts each record to AccessibilityRecord and passes the value to one of its setters.
 */
class k {
    static void a(Object record, int value) {
        ((AccessibilityRecord) record).setFromIndex(value);
    }

    static void b(Object record, int value) {
        ((AccessibilityRecord) record).setItemCount(value);
    }

    static void c(Object record, int value) {
        ((AccessibilityRecord) record).setScrollX(value);
    }

    static void d(Object record, int value) {
        ((AccessibilityRecord) record).setScrollY(value);
    }

    static void e(Object record, int value) {
        ((AccessibilityRecord) record).setToIndex(value);
    }

    static void a(Object record, boolean value) {
        ((AccessibilityRecord) record).setScrollable(value);
    }
}
