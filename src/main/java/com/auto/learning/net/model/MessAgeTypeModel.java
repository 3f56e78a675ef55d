/*
 * Holds one summary entry per message type: name, image, newest message text, latest time, unread
 * count and type code, as mutable fields with getters and setters. It implements Serializable, so
 * an instance can go through Java serialization. That works because every field here is a String
 * or an int.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

public class MessAgeTypeModel implements Serializable {

	private String messageName;

	private String messageImg;

	private String newMessage;

	private String latestTime;

	/**
	 * An unread count stored as given. It starts at 0 and nothing here keeps it from going
	 * negative.
	 */
	private int nofityUnread;

	private int notifyType;

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public String getMessageImg() {
		return messageImg;
	}

	public void setMessageImg(String messageImg) {
		this.messageImg = messageImg;
	}

	public String getNewMessage() {
		return newMessage;
	}

	public void setNewMessage(String newMessage) {
		this.newMessage = newMessage;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	public String getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}

	public int getNofityUnread() {
		return nofityUnread;
	}

	public void setNofityUnread(int nofityUnread) {
		this.nofityUnread = nofityUnread;
	}

    @Override
    public String toString() {
        // Prints notifyType before latestTime, which is not the declaration order, and wraps it in
        // quotes like the String fields.
        return "MessAgeTypeModel{" +
                "messageName='" + messageName + '\'' +
                ", messageImg='" + messageImg + '\'' +
                ", newMessage='" + newMessage + '\'' +
                ", notifyType='" + notifyType + '\'' +
                ", latestTime='" + latestTime + '\'' +
                ", nofityUnread=" + nofityUnread +
                '}';
    }

}
