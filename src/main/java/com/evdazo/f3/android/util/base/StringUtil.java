/*
 * Small string helpers; convertToInt trims before parsing, so " 42 " gives 42, while null, "" or
 * "4.2" give the fallback.
 */
package com.evdazo.f3.android.util.base;

public class StringUtil {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** The fallback when value is null or not a whole number. */
	public static int convertToInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}
}
