/*
 * Groups the home page's first sections, each wrapped in HomeCategoryItemModel behind a getter and
 * setter. There is an FM section and a new-book section of BookModel items, plus a VIP section of
 * ActiveVipModel items.
 */
package com.auto.learning.net.model;

public class HomeFirstModel {

    // 驴读fm
    private HomeCategoryItemModel<BookModel> LuDuFM;

    public HomeCategoryItemModel<BookModel> getLuDuFM() {
        return LuDuFM;
    }

    public void setLuDuFM(HomeCategoryItemModel<BookModel> LuDuFM) {
        this.LuDuFM = LuDuFM;
    }

    private HomeCategoryItemModel<ActiveVipModel> vip; // vip
    private HomeCategoryItemModel<BookModel> newBook; // 新书

    public HomeCategoryItemModel<ActiveVipModel> getVip() {
        return vip;
    }

    public void setVip(HomeCategoryItemModel<ActiveVipModel> vip) {
        this.vip = vip;
    }

    public HomeCategoryItemModel<BookModel> getNewBook() {
        return newBook;
    }

    public void setNewBook(HomeCategoryItemModel<BookModel> newBook) {
        this.newBook = newBook;
    }

    /**
     * Prints only vip and newBook, so the LuDuFM section does not appear in this output.
     */
    @Override
    public String toString() {
        return "HomeFirstModel{" +
                "vip=" + vip +
                ", newBook=" + newBook +
                '}';
    }
}
