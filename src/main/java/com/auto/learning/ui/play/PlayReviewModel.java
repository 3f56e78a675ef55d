/*
 * Plain holder for one review row on the play screen, filled only through setters. isComment tells
 * a top-level comment from a reply. Each row carries its ids, the author's name and face, the
 * time, and its favour fields.
 */
package com.auto.learning.ui.play;

/**
 * 播放页评论列表的一行：评论或回复（isComment 为 false）
 */
public class PlayReviewModel {
    /**
     * True by default, so a row counts as a comment until setIsComment(false) marks it as a reply.
     */
    private boolean isComment = true;
    private int commentId;
    /**
     * Stays 0 unless it is set, as for a row that is a comment.
     */
    private int replyId;
    private int bookId;
    private int userId;
    private String comment;
    private String name;
    private String face;
    private String createTime;
    private String replyTo;
    /**
     * isFavour and isSelf are plain ints, not booleans, and the shown code gives them no fixed
     * values.
     */
    private int isFavour;
    private int favourNum;
    private int isSelf;

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setIsFavour(int isFavour) {
        this.isFavour = isFavour;
    }

    public void setFavourNum(int favourNum) {
        this.favourNum = favourNum;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
