/*
 * AsyncTask that posts one pending message's id and the stored user id to the module server, then
 * always writes a row through TTMsgManager.saveReceived. The row gets the Content text and
 * DOWNLOAD_DONE when Result is 1, and no content with DOWNLOAD_FAIL otherwise, including after an
 * exception, so a later fetch can fill it in.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;

import org.w3c.dom.Document;

/** Downloads a pending push's content from the module server and stores it in t_msg. */
public class GetMsgTask extends AsyncTask<TTMessage, Void, Void> {

    private final Context context;

    public GetMsgTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(TTMessage... messages) {
        // Only the first TTMessage is handled; any more are ignored, and a call with none throws.
        TTMessage message = messages[0];
        ContentValues cv = new ContentValues();
        cv.put("ecid", "690571");
        cv.put("msisdn", new PreferencesManager(context).getUserId(""));
        cv.put("msgid", message.getMsgId());
        // A one-element array because the anonymous Response cannot assign a local; its parseXML
        // fills it during request(), on this same thread.
        final String[] content = new String[1];
        int status = Constants.MSG_STATUS_DOWNLOAD_FAIL;
        try {
            Response response = new Response() {
                @Override
                public Response parseXML(Document document) {
                    // Content is read before Result is known; it is used only when Result is 1.
                    content[0] = getNodeText(document, "Content");
                    return super.parseXML(document);
                }
            }.request(Constants.getModuleInterfaceServer(context)
                    + Constants.PUSHB_INTERFACE_RECEIVENMS, cv);
            if (response.isResult()) {
                status = Constants.MSG_STATUS_DOWNLOAD_DONE;
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
        // Reached after a failure too, so a failed download still leaves a FAIL row for this
        // message id.
        TTMsgManager.saveReceived(context, message.getMsgId(), message.getFromUserId(),
                status == Constants.MSG_STATUS_DOWNLOAD_DONE ? content[0] : null, status);
        return null;
    }
}
