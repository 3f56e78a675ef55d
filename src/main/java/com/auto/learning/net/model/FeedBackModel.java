/*
 * Represents one feedback message: its id, whether it is a question or a reply, the sender's face
 * image, a preformatted time string, the message body and a list of image strings. The accessors
 * store and return values unchanged, and toString prints every field for logging.
 */
package com.auto.learning.net.model;

import java.util.ArrayList;

public class FeedBackModel {
    private int messageId;
    //askOrReply { 0：提问，1：解答 }
    private int askOrReply;
    private String userFaceImg;
    /**
     * This is already a display string, and the class holds no raw timestamp it could be
     * recomputed from.
     */
    private String formatTime;
    private String messageContent;
    /**
     * The field is typed as ArrayList rather than List, so setImgList accepts only ArrayList
     * instances. The same reference is both kept and returned.
     */
    private ArrayList<String> imgList;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getAskOrReply() {
        return askOrReply;
    }

    public void setAskOrReply(int askOrReply) {
        this.askOrReply = askOrReply;
    }

    public String getUserFaceImg() {
        return userFaceImg;
    }

    public void setUserFaceImg(String userFaceImg) {
        this.userFaceImg = userFaceImg;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public String toString() {
        return "FeedBackModel{" +
                "messageId=" + messageId +
                ", askOrReply=" + askOrReply +
                ", userFaceImg='" + userFaceImg + '\'' +
                ", formatTime='" + formatTime + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", imgList=" + imgList +
                '}';
    }
}
