/*
 * Groups a needBuy flag, two SelectionVo chapter lists (chapterList and chapterListEn) and a list
 * of AboutBean entries. The lists start as empty ArrayLists, so a fresh bean can be iterated
 * without null checks, but passing null to a setter replaces that list with null.
 */
package com.auto.learning.bean.newversion;

import com.auto.learning.bean.SelectionVo;

import java.util.ArrayList;

public class ReadFragmentBean {
    /**
     * needBuy defaults to 1, not 0, so a caller that never sets it gets 1.
     */
    private int needBuy = 1;

    private ArrayList<SelectionVo> chapterList = new ArrayList<SelectionVo>();
    private ArrayList<SelectionVo> chapterListEn = new ArrayList<SelectionVo>();
    //相关推荐内容
    private ArrayList<AboutBean> aboutInfoList = new ArrayList<AboutBean>();

    public ArrayList<AboutBean> getAboutInfoList() {
        return aboutInfoList;
    }

    public void setAboutInfoList(ArrayList<AboutBean> aboutInfoList) {
        this.aboutInfoList = aboutInfoList;
    }

    public ArrayList<SelectionVo> getChapterList() {
        return chapterList;
    }

    public void setChapterList(ArrayList<SelectionVo> chapterList) {
        this.chapterList = chapterList;
    }

    public ArrayList<SelectionVo> getChapterListEn() {
        return chapterListEn;
    }

    public void setChapterListEn(ArrayList<SelectionVo> chapterListEn) {
        this.chapterListEn = chapterListEn;
    }

    public int getNeedBuy() {
        return needBuy;
    }

    public void setNeedBuy(int needBuy) {
        this.needBuy = needBuy;
    }
}
