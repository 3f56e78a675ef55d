/*
 * Serializable bean of a comment: its author, text, likes, the book it belongs to and its replies.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a book with its replies.
 */
public class CommentModel implements Serializable {
    private int id;
    private int bookId;
    private int userId;
    private String name;
    private String face;
    private String nationName;
    private String comment;
    private String createTime;
    /**
     * favourNum and isFavour have setters, so a like can be applied to the object without fetching
     * the comment again.
     */
    private int favourNum;
    private int isFavour;
    private int isSelf;
    private String bookName;
    private String bookImg;
    private String author;
    /**
     * May be replaced as a whole through setReplyList; the getter returns the list itself, not a
     * copy.
     */
    private ArrayList<ReplyModel> replyList;
    /**
     * Starts false; only setOpen changes it.
     */
    private boolean open;

    public int getId() {
        return id;
    }

    public int getBookId() {
        return bookId;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getNationName() {
        return nationName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(int favourNum) {
        this.favourNum = favourNum;
    }

    public int getIsFavour() {
        return isFavour;
    }

    public void setIsFavour(int isFavour) {
        this.isFavour = isFavour;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getAuthor() {
        return author;
    }

    public ArrayList<ReplyModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<ReplyModel> replyList) {
        this.replyList = replyList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
