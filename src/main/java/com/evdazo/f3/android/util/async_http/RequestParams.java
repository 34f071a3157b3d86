package com.evdazo.f3.android.util.async_http;

/** Request parameters, sent as a form. */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
