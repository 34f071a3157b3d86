/*
 * Wraps the private f3_preferences file. The user id and password take a default from the caller,
 * other keys answer "" when unset, and the UDP port is parsed to an int. savePreference commits
 * synchronously, so a read right after it sees the new value; Start and the tests rely on this
 * when they store settings and then read them through Constants.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdazo.f3.android.util.base.StringUtil;

/** The app's settings, all kept as strings in one SharedPreferences file. */
public class PreferencesManager {

	private final SharedPreferences preferences;

	public PreferencesManager(Context context) {
		preferences = context.getSharedPreferences("f3_preferences", Context.MODE_PRIVATE);
	}

	public String getUserId(String def) {
		return preferences.getString("user_id", def);
	}

	public String getUserPassword(String def) {
		return preferences.getString("user_password", def);
	}

	/** "" when the key is unset. */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void savePreference(String key, String value) {
		// commit() blocks until the value is written, so calling this on the main thread waits on
		// disk.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * The server getters answer "" when unset; ConstantsTest shows Constants then using the
	 * built-in ClientConfig address.
	 */
	public String getCentralServer() {
		return getString("central_server");
	}

	public String getHttpMainServer() {
		return getString("http_main_server");
	}

	public String getUDPMainServer() {
		return getString("udp_main_server");
	}

	/** 0 when unset or not a number. */
	public int getUDPMainServerPort() {
		// For example, "9090" gives 9090, " 9090 " also gives 9090 after trimming, and "90a" gives
		// 0.
		return StringUtil.convertToInt(getString("udp_main_server_port"), 0);
	}

	public String getRegToicpCMCC() {
		return getString("reg_toicp_cmcc");
	}

	public String getRegToicpUNICOM() {
		return getString("reg_toicp_unicom");
	}

	public String getRegToicpTELECOM() {
		return getString("reg_toicp_telecom");
	}
}
