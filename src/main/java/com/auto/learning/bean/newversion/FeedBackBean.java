/*
 * Holds one feedback message as plain data: messageId, askOrReply, userFaceImg, a preformatted
 * formatTime string, messageContent and a list of image strings. It has no logic, and every field
 * keeps its Java default (0 or null) until its setter runs.
 */
package com.auto.learning.bean.newversion;

import java.util.ArrayList;

public class FeedBackBean {
    private int messageId;
    private int askOrReply;
    private String userFaceImg;
    private String formatTime;
    private String messageContent;
    /**
     * Stays null until setImgList is called. The getter and setter pass the same list reference,
     * so changes made through either are seen by the bean.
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
}
