/*
 * Groups the home page's second set of sections. Each is a HomeCategoryItemModel of the item type
 * that section shows, and each is set and read on its own. toString prints all six sections for
 * logging.
 */
package com.auto.learning.net.model;

public class HomeSecondModel {

    // 听书精选
    private HomeCategoryItemModel<RankListModel> listenBook;
    // 推荐
    private HomeCategoryItemModel<BookModel> recommendBook;
    // 特辑
    private HomeCategoryItemModel<BookListModel> featuredBook;
    // 名师讲座
    private HomeCategoryItemModel<BookListModel> teacherLectureBook;
    // 套装
    private HomeCategoryItemModel<BookListModel> serialsBook;
    // 焦点图
    private HomeCategoryItemModel<BookModel> focusBook;

    /**
     * This is the only section typed with RankListModel. The featured, lecture and series sections
     * use BookListModel, and the recommend and focus sections use BookModel.
     */
    public HomeCategoryItemModel<RankListModel> getListenBook() {
        return listenBook;
    }

    public void setListenBook(HomeCategoryItemModel<RankListModel> listenBook) {
        this.listenBook = listenBook;
    }

    /**
     * setRecommendBook discards its argument and nothing else in this class assigns the field, so
     * this getter always returns null.
     */
    public HomeCategoryItemModel<BookModel> getRecommendBook() {
        return recommendBook;
    }

    // 推荐数据不保存
    public void setRecommendBook(HomeCategoryItemModel<BookModel> recommendBook) {
    }

    public HomeCategoryItemModel<BookListModel> getFeaturedBook() {
        return featuredBook;
    }

    public void setFeaturedBook(HomeCategoryItemModel<BookListModel> featuredBook) {
        this.featuredBook = featuredBook;
    }

    public HomeCategoryItemModel<BookListModel> getTeacherLectureBook() {
        return teacherLectureBook;
    }

    public void setTeacherLectureBook(HomeCategoryItemModel<BookListModel> teacherLectureBook) {
        this.teacherLectureBook = teacherLectureBook;
    }

    public HomeCategoryItemModel<BookListModel> getSerialsBook() {
        return serialsBook;
    }

    public void setSerialsBook(HomeCategoryItemModel<BookListModel> serialsBook) {
        this.serialsBook = serialsBook;
    }

    public HomeCategoryItemModel<BookModel> getFocusBook() {
        return focusBook;
    }

    public void setFocusBook(HomeCategoryItemModel<BookModel> focusBook) {
        this.focusBook = focusBook;
    }

    @Override
    public String toString() {
        // For the same reason, recommendBook always prints as null here.
        return "HomeSecondModel{" +
                "listenBook=" + listenBook +
                ", recommendBook=" + recommendBook +
                ", featuredBook=" + featuredBook +
                ", teacherLectureBook=" + teacherLectureBook +
                ", serialsBook=" + serialsBook +
                ", focusBook=" + focusBook +
                '}';
    }
}
