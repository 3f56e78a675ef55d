/*
 * Groups three home-page sections into one value, each typed by the model its items hold: book
 * options, banners and anchors. The class only stores and returns the three references. Each
 * section stays null until its setter is called, and toString prints whatever each section's own
 * toString gives.
 */
package com.auto.learning.net.model;

public class HomeThirdModel {

    /**
     * The type argument fixes the element model, so a section of another item type cannot be
     * assigned here without a compile error.
     */
    private HomeCategoryItemModel<BookOptionModel> selectionBook;
    private HomeCategoryItemModel<BannerModel> advertisement;
    private HomeCategoryItemModel<AnchorModel> anchor;


    public HomeCategoryItemModel<BookOptionModel> getSelectionBook() {
        return selectionBook;
    }

    public void setSelectionBook(HomeCategoryItemModel<BookOptionModel> selectionBook) {
        this.selectionBook = selectionBook;
    }

    public HomeCategoryItemModel<BannerModel> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(HomeCategoryItemModel<BannerModel> advertisement) {
        this.advertisement = advertisement;
    }

    public HomeCategoryItemModel<AnchorModel> getAnchor() {
        return anchor;
    }

    public void setAnchor(HomeCategoryItemModel<AnchorModel> anchor) {
        this.anchor = anchor;
    }

    @Override
    public String toString() {
        return "HomeThirdModel{" +
                "selectionBook=" + selectionBook +
                ", advertisement=" + advertisement +
                ", anchor=" + anchor +
                '}';
    }
}
