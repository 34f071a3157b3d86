package com.evdazo.f3.android.util.async_http;

/**
 * The handler that callers hand to NetController: android-async-http's, answering on the looper
 * of the thread that made it.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
