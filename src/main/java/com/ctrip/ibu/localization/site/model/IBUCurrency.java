// Stand-in for the maker's com.ctrip.ibu.localization.site.model.IBUCurrency (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;

/** Row of the IBUCURRENCY table (greenDAO entity, written in the generator's style; also read from sharkSiteInfo.json). */
public class IBUCurrency {

    private Long id;
    @Expose
    private String name;
    @Expose
    private String symbol;
    @Expose
    private String sharkKey;
    @Expose
    private Integer rank;

    public IBUCurrency() {
    }

    public IBUCurrency(Long id, String name, String symbol, String sharkKey, Integer rank) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.sharkKey = sharkKey;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSharkKey() {
        return sharkKey;
    }

    public void setSharkKey(String sharkKey) {
        this.sharkKey = sharkKey;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
