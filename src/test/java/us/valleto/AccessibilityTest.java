/*
 * Builds an accessibility event, takes the record the support library gives for it, makes one
 * boolean call and seven int calls on that record, and then reads the event itself to check that
 * every value arrived in its own field.
 */
package us.valleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.a.a_2;
import android.support.v4.view.a.j;
import android.view.accessibility.AccessibilityEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the accessibility record's setters reach the event. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void eachSetterReachesTheEventsRecord() {
        AccessibilityEvent event = AccessibilityEvent.obtain();
        j record = a_2.a(event);
        record.a(true);
        record.a(1);
        record.b(2);
        record.c(3);
        record.d(4);
        record.e(5);
        record.f(6);
        record.g(7);
        assertTrue(event.isScrollable());
        int[] got = {event.getItemCount(), event.getFromIndex(), event.getToIndex(), event.getScrollX(),
            event.getScrollY(), event.getMaxScrollX(), event.getMaxScrollY()};
        // The distinct values 1 to 7 mean that two swapped fields show up as two numbers out of
        // place, instead of passing because the values happen to match.
        assertEquals("[1, 2, 3, 4, 5, 6, 7]", java.util.Arrays.toString(got));
    }
}
