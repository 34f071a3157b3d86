package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;

/** Keeps received push messages in t_msg. */
public class TTMsgManager {

    public static void receiveMessage(Context context, TTMessageNotify msg) {
        saveReceived(context, null, msg.getFromUserId(), msg.getMsgContent(),
                Constants.MSG_STATUS_DOWNLOAD_DONE);
    }

    /**
     * Stores a received message in t_msg and tells the app with
     * BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE. Synchronized: the writers run on several threads.
     */
    static synchronized void saveReceived(Context context, String msgId, String fromUser,
                                          String content, int status) {
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgId);
        cv.put("from_user", fromUser);
        cv.put("content", content);
        cv.put("is_received", 1);
        cv.put("status", status);
        DataBaseHelper helper = new DataBaseHelper(context);
        try {
            helper.getWritableDatabase().insert("t_msg", null, cv);
        } finally {
            helper.close();
        }
        context.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE));
    }
}
