/*
 * Sends the three chat-service requests to the server: sending a message, fetching unread messages
 * and fetching the list of service staff. Each method fills a JSON parameter set and passes it to
 * post. post adds the client and ecid fields, logs the request and hands it to one shared
 * asynchronous client. Results arrive only through the AsyncHttpResponseHandler supplied by the
 * caller. The target URL comes from Constants.GetCsaUrl, using the request kind and csa_id.
 */
package com.evdazo.f3.android.module.csa;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.async_http.AsyncHttpClient;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.async_http.JsonRequestParams;
import com.evdazo.f3.android.util.async_http.RequestParams;

public class NetController {


    /**
     * A single client serves all requests; the static block runs once when the class loads and
     * sets the timeout before any post.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.getHttpClient();
        // The timeout is in milliseconds, here 10 seconds.
        client.setTimeout(10000);
    }
    /**
     * 客服发信
     */
    public static void sendMsgToServer(String userId,String csId, String msg,String guid,String csa_id, AsyncHttpResponseHandler listener){
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690571");
        params.put("Msisdn", userId);
        params.put("CSID", csId);
        params.put("IMEI", Constants.imei);
        // Conversation id and message type are always sent as "0", and the description is always
        // empty.
        params.put("ConID", "0");
        params.put("Message", msg);
        params.put("MsgType", "0");
        params.put("guid",guid);
        params.put("Description", "");
        post(Constants.GetCsaUrl(Constants.CSA_SEND_MESSAGE,csa_id), params,  listener);
    }
    /**
     * 客服未读消息
     */
    public static void getOffLineMessageFromServer(String csKey,String userId,String sinceid,String csa_id,AsyncHttpResponseHandler listener){
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690571");
        params.put("IMEI", Constants.imei);
        params.put("Msisdn", userId);
        params.put("csid", csKey);
        // The since id is passed through unchanged as a string.
        params.put("SinceID", sinceid);
        LogManager.d("GG","请求离线数据："+params.toString());
        post(Constants.GetCsaUrl(Constants.CSA_GET_LEAVE_MESSAGE,csa_id), params, listener);
    }
    /**
     * 获取客服列表
     */
    public static void getCustomerServiceFromServer(String userId,String csa_id,AsyncHttpResponseHandler listener){
        JsonRequestParams params = new JsonRequestParams();
        params.put("ECID", "690571");
        params.put("IMEI", Constants.imei);
        params.put("Msisdn", userId);
        LogManager.d("GG","请求离线数据："+params.toString());
        post(Constants.GetCsaUrl(Constants.CSA_GET_CUSTOM_SERVICE,csa_id), params, listener);
    }

    /**
     * Common path for all three requests. It adds the client and ecid fields to params, which
     * changes the caller's object. It then logs the URL and parameters.
     */
    public static void post(String url, RequestParams params,  AsyncHttpResponseHandler responseHandler) {
        params.put("client","android");
        params.put("ecid","690571");
        LogManager.d(NetController.class,"post:"+url);
        LogManager.d(NetController.class,""+params);
        LogManager.d(url+"&"+params);
        // The call returns at once, and responseHandler receives the outcome later.
        client.post(url, params, responseHandler);
    }
}
