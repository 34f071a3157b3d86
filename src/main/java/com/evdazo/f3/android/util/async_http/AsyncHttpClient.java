package com.evdazo.f3.android.util.async_http;

/** The app's HTTP client: android-async-http's, as it is. */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
