/*
 * Wraps an opaque record object and forwards each setter to one strategy, which the static block
 * picks once by SDK level. SDK 16 and up gets d_2, which behaves exactly like b_2; 15 gets b_2, 14
 * gets a_2 and anything older gets e. e ignores every call. a_2 forwards a(int), a(boolean), b, c,
 * d and e to the static methods of k with the same names, and b_2 adds f and g through l. Equality
 * and hashing depend only on the wrapped record.
 */
package android.support.v4.view.a;

import android.os.Build;

public class j {
   /**
    * Shared by all instances and set in the static block, so it is in place before any constructor
    * runs.
    */
   private static j.c_2 a;
   private final Object b;

   /**
    * The record is kept as given, possibly null, and every setter passes it to the strategy
    * unchanged.
    */
   public j(Object record) {
      this.b = record;
   }

   public void a(boolean value) {
      a.a(this.b, value);
   }

   /**
    * The public names and the strategy names differ: a(int) calls b, b(int) calls a, c calls e, d
    * calls c and e calls d; only f and g match.
    */
   public void a(int value) {
      a.b(this.b, value);
   }

   public void b(int value) {
      a.a(this.b, value);
   }

   public void c(int value) {
      a.e(this.b, value);
   }

   public void d(int value) {
      a.c(this.b, value);
   }

   public void e(int value) {
      a.d(this.b, value);
   }

   public void f(int value) {
      a.f(this.b, value);
   }

   public void g(int value) {
      a.g(this.b, value);
   }

   @Override
   public int hashCode() {
      // A null record hashes to 0, which agrees with equals treating two null records as equal.
      return this.b == null?0:this.b.hashCode();
   }

   @Override
   public boolean equals(Object obj) {
      // Two wrappers are equal when they are of the same class and their records are both null or
      // equal by the record's own equals.
      boolean equal = true;
      if(this == obj) {
         equal = true;
      } else if(obj == null) {
         equal = false;
      } else if(this.getClass() != obj.getClass()) {
         equal = false;
      } else {
         j other = (j)obj;
         if(this.b == null) {
            if(other.b != null) {
               equal = false;
            }
         } else if(!this.b.equals(other.b)) {
            equal = false;
         }
      }

      return equal;
   }

   static {
      if(Build.VERSION.SDK_INT >= 16) {
         a = new j.d_2();
      } else if(Build.VERSION.SDK_INT >= 15) {
         a = new j.b_2();
      } else if(Build.VERSION.SDK_INT >= 14) {
         a = new j.a_2();
      } else {
         a = new j.e();
      }

   }

   static class e implements j.c_2 {
      @Override
      public void a(Object record, int value) {
      }

      @Override
      public void b(Object record, int value) {
      }

      @Override
      public void f(Object record, int value) {
      }

      @Override
      public void g(Object record, int value) {
      }

      @Override
      public void c(Object record, int value) {
      }

      @Override
      public void d(Object record, int value) {
      }

      @Override
      public void a(Object record, boolean value) {
      }

      @Override
      public void e(Object record, int value) {
      }
   }

   static class d_2 extends j.b_2 {
   }

   static class b_2 extends j.a_2 {
      @Override
      public void f(Object record, int value) {
         l.a(record, value);
      }

      @Override
      public void g(Object record, int value) {
         l.b(record, value);
      }
   }

   /**
    * Keeps e's empty f and g, so on SDK 14 those two setters still do nothing.
    */
   static class a_2 extends j.e {
      @Override
      public void a(Object record, int value) {
         k.a(record, value);
      }

      @Override
      public void b(Object record, int value) {
         k.b(record, value);
      }

      @Override
      public void c(Object record, int value) {
         k.c(record, value);
      }

      @Override
      public void d(Object record, int value) {
         k.d(record, value);
      }

      @Override
      public void a(Object record, boolean value) {
         k.a(record, value);
      }

      @Override
      public void e(Object record, int value) {
         k.e(record, value);
      }
   }

   interface c_2 {
      void a(Object record, int value);

      void a(Object record, boolean value);

      void b(Object record, int value);

      void c(Object record, int value);

      void d(Object record, int value);

      void e(Object record, int value);

      void f(Object record, int value);

      void g(Object record, int value);
   }
}
