/*
 * Handles push-service broadcasts and the app's own broadcasts for the push centre. Incoming push
 * payloads are decoded into TTMessageNotify objects and handed to TTMsgManager. When the client
 * opens or a user sync succeeds, and a user id or password is stored, regBaiduApi fetches an
 * encrypted API key from the module server, decrypts it and starts PushManager with a fixed tag.
 * The push service then replies with a method_bind broadcast, and its appid, channel_id and
 * user_id are passed to SyncPushNotification, which stores them in preferences once the server
 * reports a result. Failed binds re-run regBaiduApi, bounded by the static reRegCount.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgNotifyThread;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessageNotify;
import com.evdazo.f3.android.module.pushcentre.TTMsgManager;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.SecurityUtil;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.Base64Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Every instance field is reassigned at the start of onReceive, so the helpers regBaiduApi,
 * SyncPushNotification and showNotification rely on onReceive having run first on the same
 * instance.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    private PushbPreferences manager;
    private Context context;
    private PreferencesManager appPreferenceManager;
    AlertDialog.Builder builder;
    App mApp = null;
    /** Static: Android makes a new receiver for each broadcast, and the retries must add up. */
    private static int reRegCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception from any branch is caught at the bottom and only logged, so a bad
        // broadcast never escapes the receiver. This includes a null action or missing extras.
        try {
            // Kept on the instance because the asynchronous callbacks in regBaiduApi and
            // SyncPushNotification read context and appPreferenceManager after onReceive has
            // already returned.
            this.context = context;
            appPreferenceManager = new PreferencesManager(context);
            manager = new PushbPreferences(context);
            mApp = (App) context.getApplicationContext();

            if (intent.getAction().equals(
                    "com.baidu.android.pushservice.action.MESSAGE")) {
                // 收到新消息
                String message = intent.getExtras().getString("1");

                LogManager.logSysInfo("message--" + message);

                // msg is handed on only after both fromuser and message have been read. A payload
                // missing either key is dropped and never reaches TTMsgManager.
                TTMessageNotify msg = new TTMessageNotify();

                try {
                    // The extra holds Base64 text whose decoded bytes form a JSON object with
                    // fromuser and message keys. The bytes are turned into a String with the
                    // platform default charset.
                    String jsonMessage = new String(Base64Utils.decode(message));

                    JSONObject contentJson = new JSONObject(jsonMessage);

                    String fromUser = contentJson.getString("fromuser");
                    String msgContent = contentJson.getString("message");

                    msg.setFromUserId(fromUser);
                    msg.setMsgContent(msgContent);

                    LogManager.logSysInfo("msg--" + msg);
                    TTMsgManager.receiveMessage(context, msg);
                } catch (JSONException e) {
                    // Only malformed JSON is handled here. A null extra or any other exception
                    // falls through to the outer catch instead.
                    Log.d(TAG, "PushB 收到内容非法" + message);
                    LogManager.logSysInfo("JSONException" + message);
                }

            } else if (intent.getAction().equals(
                    "com.baidu.android.pushservice.action.RECEIVE")) {
                // 处理绑定等方法的返回数据
                // PushManager.startWork()的返回值通过method_bind得到
                String method = intent
                        .getStringExtra("method");

                LogManager.logSysInfo("处理绑定等方法的返回数据" + method);

                // 方法名
                if ("method_bind".equals(method)) {

                    // The code is read from the error_msg extra. When that extra is absent, the
                    // default 0 makes the bind count as successful, and the content is parsed.
                    int errorCode = intent.getIntExtra(
                            "error_msg", 0);

                    // getByteArrayExtra returns null when content is missing, and new String(null)
                    // then throws. Control ends in the outer catch before errorCode is checked.
                    String content = new String(
                            intent.getByteArrayExtra("content"));

                    LogManager.logSysInfo("绑定成功-返回内容" + content);

                    if (errorCode == 0) {

                        try {

                            // Expected shape is {response_params:{appid, channel_id, user_id}}.
                            // All three keys are required, so any missing one takes the retry path
                            // below.
                            JSONObject jsonContent = new JSONObject(
                                    content);

                            JSONObject params = jsonContent
                                    .getJSONObject("response_params");

                            String appid = params.getString("appid");
                            String channelid = params
                                    .getString("channel_id");
                            String userid = params.getString("user_id");

                            //同步数据
                            SyncPushNotification(appid, channelid, userid);

                        } catch (JSONException e) {
                            LogManager.logSysInfo("JSONException 绑定失败，重新绑定");

                            // reRegCount only grows, and it is static, so the checks at 0 through
                            // 5 pass and at most six re-registrations happen per process. A later
                            // successful bind does not reset it.
                            if (reRegCount <= 5) {
                                reRegCount += 1;

                                regBaiduApi();
                            }
                        }

                    } else if (errorCode == 30607) {
                        // Only the 30607 code triggers a retry; any other non-zero code is just
                        // logged below.
                        LogManager.logSysInfo("pushb 绑定失败，重新绑定");

                        if (reRegCount <= 5) {
                            reRegCount += 1;

                            regBaiduApi();
                        }
                    }

                    // Runs for every method_bind reply, whichever branch was taken above.
                    LogManager.logSysInfo("baidu Bind  errorCode=" + errorCode + " " + content);

                }
            } else if (intent.getAction().equals(Constants.BROADCAST_OPEN_CLIENT)
                    || intent.getAction().equalsIgnoreCase(Constants.BROADCAST_ASYNC_USER_SUCCESS)) {

                LogManager.logSysInfo("收到广播------：" + intent.getAction());

                // Registration is skipped only when both the id and the password are empty. Having
                // either one stored is enough to continue.
                if ("".equals(appPreferenceManager.getUserId("")) && "".equals(appPreferenceManager.getUserPassword(""))) {
                    //用户没有登陆，不注册
                    LogManager.logSysInfo("收到广播--用户信息为空，无法注册PushB----");
                    return;
                } else if ("".equals(appPreferenceManager.getString("baidu_push_channelid")) && "".equals(appPreferenceManager.getString("baidu_push_userid"))) {
                    //用户已登陆，则注册Pushb
                    LogManager.logSysInfo("需要注册PushB信息-------");
                    // Both remaining branches register, so once a user is stored, every
                    // open-client or sync broadcast re-runs regBaiduApi, whether or not a channel
                    // id is already saved.
                    regBaiduApi();
                } else {
                    regBaiduApi();
                }
            } else if (intent.getAction().equals("0")) {
                // The action "0" is only logged; nothing else is done with it.
                Log.d(TAG, "intent=" + intent.toUri(0));

                LogManager.logSysInfo("通知用户点击事件处理=" + intent.toUri(0));

            } else if (intent.getAction().equals(Constants.BROADCAST_OPEN_PUSHB)) {

                GetMsgNotifyThread getNotify = new GetMsgNotifyThread(context, "0", false, false);
                getNotify.start();
            }
        } catch (Exception e) {
            LogManager.logSysInfo("pushb" + e.toString());
        }
    }

    /**
     * Posts ecid, the logged-in msisdn and the device imei to the module server's GetECParams
     * interface. The asynchronous reply carries baiduapikey, which is saved as received, then
     * decrypted with SecurityUtil.desDecrypt and passed to PushManager.startWork. The push service
     * answers that call with the method_bind broadcast handled in onReceive.
     */
    private void regBaiduApi() {

        ContentValues cv = new ContentValues();
        cv.put("ecid", "690571");
        cv.put("msisdn", appPreferenceManager.getUserId(""));
        cv.put("imei", Constants.imei);

        final String interfaceUrl = Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_GetECParams;

        ResponseJsonClient.post(interfaceUrl, cv,
                false, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            LogManager.d("onSuccess:" + response.toString());

                            // getString throws when the key is missing, which skips startWork and
                            // is only logged. An empty key is still saved but does not start the
                            // service.
                            String baiduapikey = response.getString("baiduapikey");

                            appPreferenceManager.savePreference("baidu_push_apikey", baiduapikey);

                            LogManager.logSysInfo(interfaceUrl + " baiduapikey=========690571");

                            // 开启百度PUSH服务
                            if (!"".equals(baiduapikey)) {

                                String apiKey = SecurityUtil.desDecrypt(baiduapikey, "zstf3");
                                PushManager.startWork(context,
                                        0, apiKey);

                                // The tag list holds the same fixed ecid value posted to the
                                // server above, so pushes addressed to that tag reach this device.
                                List<String> tags = new ArrayList<String>();
                                tags.add("690571");
                                PushManager.setTags(context, tags);
                            }

                        } catch (Exception e) {
                            LogManager.logEx(e);
                            LogManager.logSysInfo("Exception==" + e.toString());
                        }
                        // super.onSuccess runs after the work above, including when that work
                        // failed.
                        super.onSuccess(response);
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onCache(String content) {
                        super.onCache(content);
                    }
                }

        );
    }

    /**
     * Shows notification id 0 opening InboxIconUI on its inbox tab; because the id is fixed, each
     * call replaces the previous one. Sound and vibration play only while the App notify state is
     * 0 and sound is enabled. The state is then set to 1, so later calls stay silent until
     * something resets it to 0.
     */
    @SuppressWarnings("deprecation")
    private void showNotification(int iconId, String text) {

        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(context, InboxIconUI.class);
        Bundle bundle = new Bundle();
        bundle.putString("showtab", "inbox");
        notifyIntent.putExtras(bundle);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
        Notification myNoti = new Notification();// 创建Notification
        myNoti.icon = iconId;
        myNoti.tickerText = text;
        if (mApp.getNotify_State() == 0 && manager.getSettingSoundAlert()) {
            myNoti.defaults = Notification.DEFAULT_SOUND;

            boolean vibrateVariable = manager.getSettingVibrateAlert();
            if (vibrateVariable) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern is in milliseconds: wait 10, vibrate 100, wait 20, vibrate 200. The
                // -1 means it plays once without repeating.
                vibrator.vibrate(new long[]{10, 100, 20, 200}, -1);
            }
        }
        // recoverBuilder starts from the icon, ticker and defaults already set on the bare
        // Notification, then adds the title, text and inbox intent.
        myNoti = Notification.Builder.recoverBuilder(context, myNoti).setContentTitle("新消息")
                .setContentText(text).setContentIntent(appIntent).build();
        notiManager.notify(0, myNoti);
        mApp.setNotify_State(1);

    }

    /**
     * Reports the bind results to the module server together with the IMSI and login msisdn. The
     * three values reach the response parser through the tag string "channelId,userId,appid". They
     * are written to preferences only when the server's default node reports a result, so a failed
     * sync leaves previously saved ids in place.
     */
    private void SyncPushNotification(String appid, String channelId, String userId) {

        // 同步Pushb通知到TM
        final String interfaceUrl = Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_SyncPushNotification;
        ContentValues cv = new ContentValues();
        cv.put("platform", "a");
        cv.put("Imsi", Engine.getMe(context).getImsi());
        cv.put("ECECCID", "690571");
        cv.put("LoginMsisdn", appPreferenceManager.getUserId(""));
        cv.put("baidu_channelid", channelId);
        cv.put("baidu_userid", userId);

        Response response = new Response() {
            @Override
            public Response parseXML(final Document document) {
                final Response response = new Response();
                try {
                    this.getDefaultNode(document, response);

                    if (response.isResult()) {

                        if (this.getTag() != null
                                && !"".equals(this.getTag().toString())) {
                            // For the tag "c1,u1,a1", arr is [c1, u1, a1]. A value containing a
                            // comma would shift the fields.
                            final String[] arr = this.getTag().toString().split(",");

                            //保存值
                            appPreferenceManager.savePreference("baidu_push_channelid", arr[0]);
                            appPreferenceManager.savePreference("baidu_push_userid", arr[1]);
                            appPreferenceManager.savePreference("baidu_push_appid", arr[2]);
                        }
                    }
                } catch (final Exception e) {
                    LogManager.logEx(e);
                    LogManager.logSysInfo("Exception===" + e.toString());
                    LogManager.e(this.getClass(), e.toString());
                }
                return response;
            }
        };

        try {

            // The tag must be set before execute so that parseXML can read the three values back.
            response.setTag(channelId + "," + userId + "," + appid);
            response.execute(interfaceUrl, cv);
        } catch (final Exception e) {
            LogManager.logEx(e);
            LogManager.logSysInfo("Exception===" + e.toString());
            LogManager.e(this.getClass(), e.toString());
        }
    }

}
