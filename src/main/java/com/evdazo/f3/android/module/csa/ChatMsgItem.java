/*
 * Plain bean for one chat message that MessageManager writes to a per-conversation table and reads
 * back; it has no logic, and each field stays 0, false or null until it is set.
 */
package com.evdazo.f3.android.module.csa;

/** One customer-service chat message, as MessageManager stores it. */
public class ChatMsgItem {

    /** True for a message that came from the customer service. */
    private boolean comMeg;
    private int conId;
    /**
     * Reads are made per csId: pages and id queries take one csId and leave out the rows of every
     * other one.
     */
    private int csId;
    /**
     * The server's message id: saveMessageToDB skips an item whose msgId the table holds already,
     * and updateMsgIdAndConIdByGuid writes it into a row that was saved under a guid.
     */
    private int msgId;
    private int msgType;
    /**
     * updateMsgIdAndConIdByGuid overwrites this when it confirms a pending row; in
     * MessageManagerTest the status goes from 20 to 30.
     */
    private int status;
    private String msgStr;
    private String name;
    private String addTime;
    private String id;
    /**
     * Kept in csa_img_url, a column that createNewsTable adds to older tables that lack it.
     */
    private String imgurl;

    /**
     * The table keeps this as 0 in csa_iscome_message when it is true, and reads it back as true;
     * MessageManagerTest checks both sides.
     */
    public boolean isComMeg() {
        return comMeg;
    }

    public void setComMeg(boolean comMeg) {
        this.comMeg = comMeg;
    }

    public int getConId() {
        return conId;
    }

    public void setConId(int conId) {
        this.conId = conId;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
