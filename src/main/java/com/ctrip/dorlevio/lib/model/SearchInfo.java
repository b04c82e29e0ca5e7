/*
 * Holds one set of search results as four separate lists of Conversation plus a SearchPageInfo,
 * each stored by reference and returned unchanged by its getter.
 */
package com.ctrip.dorlevio.lib.model;

import java.util.List;

public class SearchInfo {

    private List<Conversation> contents;
    /**
     * Like the other three lists, this stays null until set and is never defaulted to an empty
     * list.
     */
    private List<Conversation> dateCons;
    private List<Conversation> nicks;
    private List<Conversation> orders;
    /**
     * Held alongside the result lists; this class reads nothing from it.
     */
    private SearchPageInfo pageInfo;

    public List<Conversation> getContents() {
        return contents;
    }

    public List<Conversation> getDateCons() {
        return dateCons;
    }

    public List<Conversation> getNicks() {
        return nicks;
    }

    public List<Conversation> getOrders() {
        return orders;
    }

    public SearchPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setContents(List<Conversation> contents) {
        this.contents = contents;
    }

    public void setDateCons(List<Conversation> dateCons) {
        this.dateCons = dateCons;
    }

    public void setNicks(List<Conversation> nicks) {
        this.nicks = nicks;
    }

    public void setOrders(List<Conversation> orders) {
        this.orders = orders;
    }

    public void setPageInfo(SearchPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Builds its text by concatenation, so each list and the page info appear through their own
     * toString, and a null one prints as null.
     */
    @Override
    public String toString() {
        return "SearchInfo{" +
                "contents=" + contents +
                ", nicks=" + nicks +
                ", orders=" + orders +
                ", pageInfo=" + pageInfo +
                '}';
    }
}
