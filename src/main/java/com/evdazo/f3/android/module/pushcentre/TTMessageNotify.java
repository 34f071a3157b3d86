/*
 * Mutable bean for a message that arrives with its content; TTMsgManager.receiveMessage saves it
 * as already downloaded and without a message id. toString prints the whole content.
 */
package com.evdazo.f3.android.module.pushcentre;

/** A message that the push service delivered whole: its sender and its content. */
public class TTMessageNotify {

    private String fromUserId;
    private String msgContent;

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        return "TTMessageNotify[fromUserId=" + fromUserId + ", msgContent=" + msgContent + "]";
    }
}
