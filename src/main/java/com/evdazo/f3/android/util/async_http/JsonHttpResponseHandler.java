/*
 * Turns the library's success callback, with status and headers, into a single
 * onSuccess(JSONObject) for subclasses to override; by default it does nothing.
 */
package com.evdazo.f3.android.util.async_http;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** A JSON answer, handed to onSuccess(JSONObject). */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Only the JSONObject form is forwarded; status and headers are dropped.
		onSuccess(response);
	}

	public void onSuccess(JSONObject response) {
	}

	/** A cached answer; no caller asks for a cache, so nothing calls it. */
	public void onCache(String content) {
	}
}
