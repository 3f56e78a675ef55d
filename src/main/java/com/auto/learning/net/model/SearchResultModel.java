/*
 * Holds search results in two parts, books and anchors, each a nested wrapper around one list. The
 * outer class and both wrappers implement Serializable, so a whole result can be serialized in one
 * piece, as long as the list elements are serializable too.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultModel implements Serializable {

    private SearchBookModel book;

    private SearchAnchorModel anchor;

    public SearchBookModel getBook() {
        return book;
    }

    public void setBook(SearchBookModel book) {
        this.book = book;
    }

    public SearchAnchorModel getAnchor() {
        return anchor;
    }

    public void setAnchor(SearchAnchorModel anchor) {
        this.anchor = anchor;
    }

    /**
     * Static nested, so it can be created, for example by setBook callers, without an outer
     * SearchResultModel instance.
     */
    public static class SearchBookModel implements Serializable {
        private List<BookModel> list;

        public List<BookModel> getList() {
            return list;
        }

        public void setList(List<BookModel> list) {
            this.list = list;
        }
    }

    public static class SearchAnchorModel implements Serializable {
        private List<AnchorModel> list;

        public List<AnchorModel> getList() {
            return list;
        }

        public void setList(List<AnchorModel> list) {
            this.list = list;
        }
    }
}
