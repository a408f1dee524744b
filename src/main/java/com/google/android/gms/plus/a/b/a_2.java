/*
 * Declares a tree of nested interfaces with no members of their own. Each extends
 * com.google.android.gms.common.data.b_2. Only the outer a_2 gives b_2 a type argument, itself.
 * The nested interfaces use b_2 raw.
 */
package com.google.android.gms.plus.a.b;

public interface a_2 extends com.google.android.gms.common.data.b_2<a_2> {

    public interface g extends com.google.android.gms.common.data.b_2 {
    }

    public interface f extends com.google.android.gms.common.data.b_2 {
    }

    public interface e extends com.google.android.gms.common.data.b_2 {
    }

    public interface d_2 extends com.google.android.gms.common.data.b_2 {
    }

    public interface c_2 extends com.google.android.gms.common.data.b_2 {
    }

    public interface b_2 extends com.google.android.gms.common.data.b_2 {
        public interface b_3 extends com.google.android.gms.common.data.b_2 {
        }

        public interface a_3 extends com.google.android.gms.common.data.b_2 {
        }
    }

    public interface a_3 extends com.google.android.gms.common.data.b_2 {
    }
}
