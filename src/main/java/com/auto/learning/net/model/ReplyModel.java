/*
 * Serializable, read-only record of one reply. It holds the ids of the reply, its comment and its
 * author, the author's name and avatar url, the reply text, the text it answers and a creation
 * time.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class ReplyModel implements Serializable {
    private int replyId;
    private int commentId;
    private int userId;
    private String userName;
    private String faceUrl;
    private String reply;
    private String replyTo;
    private int replyToreplyId;
    /**
     * createTime is plain text, so any ordering or date arithmetic needs parsing first.
     */
    private String createTime;
    private int isSelf;

    public int getReplyId() {
        return replyId;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyToreplyId(int replyToreplyId) {
        this.replyToreplyId = replyToreplyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsSelf() {
        return isSelf;
    }
}
