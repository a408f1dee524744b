/*
 * Wraps an AccessibilityEvent in a j. A static block picks one of three empty d_2 implementations
 * by SDK level when the class loads: b_2 for 19 and up, a_3 for 14 to 18, and c_2 for anything
 * older.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class a_2 {
   private static a_2.d_2 a;

   public static j a(AccessibilityEvent event) {
      return new j(event);
   }

   static {
      if(Build.VERSION.SDK_INT >= 19) {
         a = new a_2.b_2();
      } else if(Build.VERSION.SDK_INT >= 14) {
         a = new a_2.a_3();
      } else {
         a = new a_2.c_2();
      }

   }

   static class c_2 implements a_2.d_2 {
   }

   static class a_3 extends a_2.c_2 {
   }

   static class b_2 extends a_2.a_3 {
   }

   interface d_2 {
   }
}
