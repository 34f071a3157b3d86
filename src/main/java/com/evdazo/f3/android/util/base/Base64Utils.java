/*
 * Decodes Base64 text through android.util.Base64 with its DEFAULT flags, for SecurityUtil.
 */
package com.evdazo.f3.android.util.base;

import android.util.Base64;

public class Base64Utils {

	/** Throws IllegalArgumentException when data is not Base64. */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
