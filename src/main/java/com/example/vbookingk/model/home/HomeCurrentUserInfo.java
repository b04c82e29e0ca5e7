/*
 * Response holder for the current user's data: a response status, advisor info, the user record, a
 * menu list and a permission list. Each is held by reference and returned as stored.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.common.myadd.ErrorModelDataInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeCurrentUserInfo implements Serializable {
    /**
     * Static, so Java serialization leaves it out; no method here reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ErrorModelDataInfo ResponseStatus;

    HomeCurrentUserAdvisorInfo advisorInfo;

    HomeCurrentUserInfoUser user;
    ArrayList<MenuListInfo> menuList;
    /**
     * Lists are stored and returned as the same objects, so a caller editing a returned list
     * changes this instance. Any of them is null if never set.
     */
    ArrayList<String> permissionList;

    public HomeCurrentUserAdvisorInfo getAdvisorInfo() {
        return advisorInfo;
    }

    public ArrayList<MenuListInfo> getMenuList() {
        return menuList;
    }

    public ArrayList<String> getPermissionList() {
        return permissionList;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public HomeCurrentUserInfoUser getUser() {
        return user;
    }

    public void setAdvisorInfo(HomeCurrentUserAdvisorInfo advisorInfo) {
        this.advisorInfo = advisorInfo;
    }

    public void setMenuList(ArrayList<MenuListInfo> menuList) {
        this.menuList = menuList;
    }

    public void setPermissionList(ArrayList<String> permissionList) {
        this.permissionList = permissionList;
    }

    public void setResponseStatus(ErrorModelDataInfo responseStatus) {
        ResponseStatus = responseStatus;
    }

    public void setUser(HomeCurrentUserInfoUser user) {
        this.user = user;
    }
}
