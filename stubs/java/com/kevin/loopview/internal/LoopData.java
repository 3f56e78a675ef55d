package com.kevin.loopview.internal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdLoopView's LoopData (not served): the pages of a loop view. */
public class LoopData {
    public List<ItemData> items = new ArrayList<ItemData>();

    /** One page: its image. */
    public static class ItemData {
        public String imageUrl;
    }
}
