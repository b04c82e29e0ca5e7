/*
 * Holds the home banner response: a list of HomeBannerInfo entries and an ErrorModelDataInfo
 * status. Both are package-private fields reached through getter and setter pairs. The class is
 * Serializable, so an instance can be written out whole with Java serialization.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBannerData  implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    ArrayList<HomeBannerInfo> bannerList;
    ErrorModelDataInfo ResponseStatus;

    public ArrayList<HomeBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<HomeBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }
}
