/*
 * Holds a message id and a link string. The fields are package-private, so classes in this package
 * can bypass the accessors.
 */
package com.talrator.ebox.phone.model;

public class PushModel {
    String mMsgId;
    String mLinkUrl;

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }
}
