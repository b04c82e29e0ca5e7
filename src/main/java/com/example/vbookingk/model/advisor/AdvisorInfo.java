/*
 * Advisor profile model holding identity, location, images, roles, credentials, shop, default
 * comment, status flags and tokens. The constructor creates the nested shop and comment objects
 * and both lists, so they start non-null, and strings start as "".
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾问信息类
 */

public class AdvisorInfo implements Serializable {
    public int advisorId;
    public int advisorType;
    /**
     * A long, while advisorId is an int.
     */
    public long serviceAdvisorId;
    public String name = "";
    public String gender = "";
    public long privilege;
    public ArrayList<Credential> credentialList;
    /**
     * City and province ids are Strings here, but AdvisorShopInfo keeps its city id as an int.
     */
    public String locationCityId = "";
    public String locationCityName = "";
    public String locationProvinceId = "";
    public String locationProvinceName = "";
    public int status;
    public String reason = "";
    public String allianceId = "";
    public long coverImgId;
    public String coverImgUrl = "";
    public long logoImgId;
    public String logoImgUrl = "";
    /**
     * Kept as a String, unlike the float score in AdvisorDefaultComment.
     */
    public String commentScore = "";
    public ArrayList<AdvisorInfoRoleListItme> advisorRoleList;
    public boolean isOnline;
    public boolean isBusy;
    public String mobilePhone = "";
    public String weixin = "";
    public String uid = "";
    public String userToken = "";
    public String advisorToken = "";
    /**
     * A String here, while AdvisorLoginInfo.sid is an int.
     */
    public String sid = "";
    public AdvisorShopInfo shopInfo;
    public AdvisorDefaultComment defaultComment;
    public boolean isBindWeixin;
    public String nickName = "";
    public String bindWeixinType = "";
    public String noPassItems = "";

    /**
     * Only the nested objects and lists get built; numbers stay 0 and booleans false.
     */
    public AdvisorInfo() {
        this.shopInfo = new AdvisorShopInfo();
        this.defaultComment = new AdvisorDefaultComment();
        this.advisorRoleList = new ArrayList<AdvisorInfoRoleListItme>();
        this.credentialList = new ArrayList<Credential>();
    }
}
