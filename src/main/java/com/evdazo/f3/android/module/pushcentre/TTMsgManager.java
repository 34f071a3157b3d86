/*
 * The one write path into t_msg for pushes: GetMsgTask saves fetched messages with an id, and
 * receiveMessage saves whole ones without. Every call ends with the new-message broadcast, even
 * when a duplicate changed nothing.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;

/** Keeps received push messages in t_msg. */
public class TTMsgManager {

    public static void receiveMessage(Context context, TTMessageNotify msg) {
        // msg_id is null here; SQLite lets a UNIQUE column hold many nulls, so each whole message
        // gets its own row.
        saveReceived(context, null, msg.getFromUserId(), msg.getMsgContent(),
                Constants.MSG_STATUS_DOWNLOAD_DONE);
    }

    /**
     * Stores a received message in t_msg and tells the app with
     * BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE. A push fetched again keeps its one row, which a
     * download fills if the earlier one failed. Synchronized: the writers run on several threads.
     */
    static synchronized void saveReceived(Context context, String msgId, String fromUser,
                                          String content, int status) {
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgId);
        cv.put("from_user", fromUser);
        cv.put("content", content);
        cv.put("is_received", 1);
        cv.put("status", status);
        // A new helper for each call, closed in finally; the class lock keeps two calls from
        // writing at the same time.
        DataBaseHelper helper = new DataBaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // insert() answers a msg_id that t_msg holds already with -1
            if (db.insert("t_msg", null, cv) == -1 && status == Constants.MSG_STATUS_DOWNLOAD_DONE) {
                // Only a row still marked DOWNLOAD_FAIL is overwritten. A DONE row is never
                // replaced, and a retry that fails again leaves the stored row alone. For example,
                // a first fetch fails and leaves (id, null, FAIL); the second succeeds, its insert
                // answers -1, and this update writes the content and DONE.
                db.update("t_msg", cv, "msg_id = ? and status = ?",
                        new String[] { msgId, String.valueOf(Constants.MSG_STATUS_DOWNLOAD_FAIL) });
            }
        } finally {
            helper.close();
        }
        // Sent after the helper has closed, so a receiver that reads t_msg sees this write.
        context.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE));
    }
}
