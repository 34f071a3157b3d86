/*
 * Turns a ContentValues into form RequestParams, logs the URL with the params, and posts through
 * one static AsyncHttpClient shared by every call; the answer reaches the handler's callbacks, not
 * the caller.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.evdazo.f3.android.util.async_http.AsyncHttpClient;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.async_http.RequestParams;

/** Posts a form and hands the JSON answer to the handler. */
public class ResponseJsonClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/** useCache: no caller asks for a cache (the one caller passes false), so it is not read. */
	public static void post(String url, ContentValues values, boolean useCache,
			JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		for (String key : values.keySet()) {
			// Each value is sent in its string form.
			params.put(key, values.getAsString(key));
		}
		LogManager.d(ResponseJsonClient.class, "post:" + url + "&" + params);
		client.post(url, params, handler);
	}
}
