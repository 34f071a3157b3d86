/*
 * Loads the stored settings into Constants once per process start and keeps one in-memory flag for
 * the push receiver, which goes back to 0 whenever the process restarts.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Application;

public class App extends Application {

	/** 0 until a notification has been shown; PushMessageReceiver sounds only the first. */
	private int notify_State = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		Constants.InitValue(this);
	}

	public int getNotify_State() {
		return notify_State;
	}

	public void setNotify_State(int notify_State) {
		this.notify_State = notify_State;
	}
}
