/*
 * Form parameters switched to the library's JSON streaming mode, with its elapsed-time field left
 * out.
 */
package com.evdazo.f3.android.util.async_http;

/** Request parameters sent as one JSON object in the body. */
public class JsonRequestParams extends RequestParams {

	public JsonRequestParams() {
		setUseJsonStreamer(true);
		setElapsedFieldInJsonStreamer(null);
	}
}
