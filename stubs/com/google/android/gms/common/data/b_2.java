// Stand-in for the Google Play services data buffer interface (obfuscated name common.data.b_2); no member is called.
package com.google.android.gms.common.data;

public interface b_2<T> {
}
