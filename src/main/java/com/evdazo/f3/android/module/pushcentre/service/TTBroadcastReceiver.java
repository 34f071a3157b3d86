/*
 * Reacts to the app's own push-centre broadcasts. A received TTMessage is handed to a GetMsgTask,
 * and a toast is shown when sending fails or succeeds. On a new-message broadcast, matching rows
 * in t_msg are counted and an inbox notification is posted. The context and PushbPreferences
 * fields are set at the top of onReceive and read by showNotification, so that method depends on
 * onReceive having run first.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgTask;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessage;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

public class TTBroadcastReceiver extends BroadcastReceiver {

    private PushbPreferences appPreferenceManager;
    App mApp = null;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();

        LogManager.d("action:" + action);
        LogManager.logPushForGeiTui("receiver download message command");

        appPreferenceManager = new PushbPreferences(context);
        mApp = (App) context.getApplicationContext();


        // Actions are compared ignoring case.
        if (Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS.equalsIgnoreCase(action)) {


            Bundle b = intent.getExtras();

            // Without extras nothing happens. A Bundle lacking TTMessage passes null to the task.
            if (b != null) {
                TTMessage ttMessage = (TTMessage) b
                        .getSerializable("TTMessage");

                GetMsgTask msgTask = new GetMsgTask(context);
                msgTask.execute(ttMessage);
            }

        } else if (Constants.TT_BROADCAST_ACTION_SEND_MSG_FAIL.equalsIgnoreCase(action)) {

            Bundle b = intent.getExtras();

            try {
                // The text comes from the extra keyed errercode exactly as spelled. A missing
                // Bundle or a non-String value throws and is only logged.
                Toast.makeText(context, (String) b.get("errercode"),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                LogManager.logEx(e);
            }


        } else if (Constants.TT_BROADCAST_ACTION_SEND_MSG_DONE.equalsIgnoreCase(action)) {

            try {
                Toast.makeText(context, "发送成功",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                LogManager.logEx(e);
            }

        } else if (Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE.equalsIgnoreCase(action)) {

            DataBaseHelper helper = null;
            Cursor cs = null;
            try {
                try {
                    helper = new DataBaseHelper(context);
                    String tableName = "t_msg";
                    // Matches rows with is_received 1 whose status is one of three download
                    // outcomes: done, done with error, or failed. The cursor's row count is the
                    // number shown to the user.
                    String where = "is_received= ? and (status = ?  or status = ?  or status= ? )";
                    String[] values = new String[]{String.valueOf(1),
                            String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE),
                            String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE_ERROR),
                            String.valueOf(Constants.MSG_STATUS_DOWNLOAD_FAIL)};

                    cs = helper.selectByConditions(tableName, where, values);
                    int unreadCount = cs.getCount();
                    // For 3 rows the text reads 您有3条未读消息; with zero rows no notification is
                    // posted.
                    if (unreadCount > 0) showNotification(android.R.drawable.stat_notify_chat, "您有" + unreadCount + "条未读消息");

                } catch (Exception e) {
                    LogManager.logEx(e);
                } finally {
                    cs.close();
                    helper.close();
                }
            } catch (Exception e) {
                LogManager.logEx(e);
            }

        }
    }

    /**
     * Posts notification id 0, replacing any earlier one, which opens InboxIconUI on the inbox
     * tab. The sound and vibration settings are applied independently. Both on sets DEFAULT_SOUND
     * plus DEFAULT_VIBRATE, one on sets just that flag, and neither leaves defaults at 0 for a
     * silent post.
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


        boolean vibrateVariable = appPreferenceManager.getSettingVibrateAlert();

        if (appPreferenceManager.getSettingSoundAlert()
                && vibrateVariable) {
            // The two constants are distinct bits, so adding them gives the same value as OR-ing
            // them.
            myNoti.defaults = Notification.DEFAULT_VIBRATE + Notification.DEFAULT_SOUND;
        } else if (appPreferenceManager.getSettingSoundAlert()) {
            myNoti.defaults = Notification.DEFAULT_SOUND;
        } else if (vibrateVariable) {
            myNoti.defaults = Notification.DEFAULT_VIBRATE;
        }

        // FLAG_ONLY_ALERT_ONCE keeps a re-post of the still-showing id-0 notification from
        // sounding or vibrating again.
        myNoti.flags = Notification.FLAG_ONLY_ALERT_ONCE;

        myNoti = Notification.Builder.recoverBuilder(context, myNoti).setContentTitle("新消息")
                .setContentText(text).setContentIntent(appIntent).build();

        notiManager.notify(0, myNoti);

    }

}
