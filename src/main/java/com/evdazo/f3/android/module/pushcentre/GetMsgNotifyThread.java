/*
 * Background thread that posts ecid, the stored user id and sinceId to the module server's
 * get-msg-notify interface. For each Msg element of a successful answer it broadcasts one
 * TTMessage built from the id and from attributes, in document order. It stores nothing itself. A
 * network, HTTP-status or parse failure is logged and ends the thread without any broadcast.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the module server for the logged-in user's pushes with ids above sinceId and sends
 * BROADCAST_PUSHB_ACTION_RECEIVENMS with each, for TTBroadcastReceiver to download.
 */
public class GetMsgNotifyThread extends Thread {

    private final Context context;
    private final String sinceId;

    /** The two flags have no meaning that this code knows of; they are not read. */
    public GetMsgNotifyThread(Context context, String sinceId, boolean flag1, boolean flag2) {
        this.context = context;
        this.sinceId = sinceId;
    }

    @Override
    public void run() {
        ContentValues cv = new ContentValues();
        cv.put("ecid", "690571");
        // getUserId("") makes the msisdn empty when no user is stored.
        cv.put("msisdn", new PreferencesManager(context).getUserId(""));
        cv.put("sinceid", sinceId);
        try {
            new Response() {
                @Override
                public Response parseXML(Document document) {
                    // super.parseXML reads Result first; the loop runs only when Result is 1, so a
                    // failed answer that still lists Msg nodes sends nothing.
                    Response response = super.parseXML(document);
                    NodeList msgs = document.getElementsByTagName("Msg");
                    for (int i = 0; response.isResult() && i < msgs.getLength(); i++) {
                        Element msg = (Element) msgs.item(i);
                        // One Intent per Msg; a missing attribute arrives as "", which is what DOM
                        // getAttribute answers.
                        Intent intent = new Intent(Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS);
                        intent.putExtra("TTMessage", new TTMessage(msg.getAttribute("id"),
                                msg.getAttribute("from")));
                        context.sendBroadcast(intent);
                    }
                    return response;
                }
            }.request(Constants.getModuleInterfaceServer(context)
                    + Constants.PUSHB_INTERFACE_GETMSGNOTIFY, cv);
        } catch (Exception e) {
            LogManager.logEx(e);
        }
    }
}
