/*
 * Reads the sound and vibrate switches from the private pushb_settings file; nothing here writes
 * them, so until something else stores false both answer true.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The push centre's alert settings; both alerts are on until the user turns them off. */
public class PushbPreferences {

	private final SharedPreferences preferences;

	public PushbPreferences(Context context) {
		preferences = context.getSharedPreferences("pushb_settings", Context.MODE_PRIVATE);
	}

	public boolean getSettingSoundAlert() {
		return preferences.getBoolean("setting_sound_alert", true);
	}

	public boolean getSettingVibrateAlert() {
		return preferences.getBoolean("setting_vibrate_alert", true);
	}
}
