package com.kevin.loopview.internal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdLoopView's LoopData (not served): the pages of a loop view. */
public class LoopData {
    public List<ItemData> items = new ArrayList<ItemData>();

    /** One page: its image, link, text and type, as given in the page map. */
    public static class ItemData {
        public String id;
        public String imageUrl;
        public String link;
        public String descText;
        public String type;
    }
}
