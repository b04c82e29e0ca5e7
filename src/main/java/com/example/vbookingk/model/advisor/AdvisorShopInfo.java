/*
 * Shop linked to an advisor; ids default to 0, names and address to "", and the city id is an int.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问商店信息类
 */

public class AdvisorShopInfo implements Serializable{
    public int shopId;
    public String shopName = "";
    public int locationCityId;
    public String locationCityName = "";
    public String locationProvinceName = "";
    public int locationRegionId;
    public String locationRegionName = "";
    public String address = "";
    public int providerId;
    public int brandId;
}
