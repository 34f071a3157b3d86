/*
 * Reads the device id and the subscriber id from the system TelephonyManager and answers "" in
 * place of null, so callers always get a string.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's identities, read from TelephonyManager. */
public class Engine {

	private final Context context;

	private Engine(Context context) {
		this.context = context;
	}

	/**
	 * Each call makes a new Engine; it keeps only the context, which getImsi needs.
	 */
	public static Engine getMe(Context context) {
		return new Engine(context);
	}

	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		String imei = telephony(context).getDeviceId();
		return imei == null ? "" : imei;
	}

	public String getImsi() {
		String imsi = telephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
