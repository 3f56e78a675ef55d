/*
 * Event wrapping the list of chosen ImageItem objects; the constructor keeps the caller's list
 * itself, so later changes to that list show through.
 */
package com.auto.learning.event;

import com.auto.learning.bean.ImageItem;

import java.util.List;

/**
 * The images the user has chosen.
 */
public class ChooseImageSuccessEvent {
    private List<ImageItem> imageItems;

    public ChooseImageSuccessEvent(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }
}
