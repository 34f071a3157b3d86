/*
 * Immutable pair of message id and sender; it is Serializable so it can travel as an Intent extra
 * from GetMsgNotifyThread to the task that downloads its content.
 */
package com.evdazo.f3.android.module.pushcentre;

import java.io.Serializable;

/** A pending push on the module server: its id and sender; GetMsgTask fetches its content. */
public class TTMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String msgId;
    private final String fromUserId;

    public TTMessage(String msgId, String fromUserId) {
        this.msgId = msgId;
        this.fromUserId = fromUserId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFromUserId() {
        return fromUserId;
    }
}
