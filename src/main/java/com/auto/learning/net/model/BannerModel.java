/*
 * Describes one banner: an id, an image and an int type, plus one nested slot per kind of target,
 * typed as Banner_H5, VideoModel, BookModel, BookListModel, FreeVipInfoModel and DrawTeamModel.
 * Nothing here ties type to the slots, so each slot is set and read on its own, and the reader
 * chooses which one to use from type.
 */
package com.auto.learning.net.model;

import com.auto.learning.bean.Banner_H5;

public class BannerModel {

    protected int id;
    protected String bannerImg;
    /**
     * Only stored and returned here; the class never checks that the slot matching the value is
     * filled, so code that branches on type must handle a null slot.
     */
    protected int type;//0-首页靠后的轮播 1:引导页「应该从接口走」 2:景区大图 3:小图预留字段 4 h5 5视频 6 书籍 7 专辑 8 领取vip、体验vip:暂无需求

    private Banner_H5 h5Model;// h5

    private VideoModel hofModel;// 视频

    private BookModel bookModel;// 书籍

    private BookListModel bookListModel;//专辑

    private FreeVipInfoModel freeVipInfo;//领取vip、体验vip 暂无需求

    private DrawTeamModel drawTeam;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Banner_H5 getH5Model() {
        return h5Model;
    }

    public void setH5Model(Banner_H5 h5Model) {
        this.h5Model = h5Model;
    }

    public VideoModel getHofModel() {
        return hofModel;
    }

    public void setHofModel(VideoModel hofModel) {
        this.hofModel = hofModel;
    }

    public BookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

    public BookListModel getBookListModel() {
        return bookListModel;
    }

    public void setBookListModel(BookListModel bookListModel) {
        this.bookListModel = bookListModel;
    }

    public FreeVipInfoModel getFreeVipInfo() {
        return freeVipInfo;
    }

    public void setFreeVipInfo(FreeVipInfoModel freeVipInfo) {
        this.freeVipInfo = freeVipInfo;
    }

    public DrawTeamModel getDrawTeam() {
        return drawTeam;
    }

    public void setDrawTeam(DrawTeamModel drawTeam) {
        this.drawTeam = drawTeam;
    }
}
