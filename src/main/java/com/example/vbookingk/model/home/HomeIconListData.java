/*
 * Holds the home icon-list response: an ArrayList of HomeIconListDataInfo entries and an
 * ErrorModelDataInfo status, each in a package-private field behind a getter and setter. Neither
 * accessor copies or checks the list, so callers share the same list instance.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeIconListData implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    ArrayList<HomeIconListDataInfo> IconInfos;
    ErrorModelDataInfo ResponseStatus;

    public ArrayList<HomeIconListDataInfo> getIconInfos() {
        return IconInfos;
    }

    public void setIconInfos(ArrayList<HomeIconListDataInfo> iconInfos) {
        IconInfos = iconInfos;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }
}
