/*
 * One banner entry with cover data, setting id and priority; strings default to "".
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 广告栏具体内容
 */

public class AdvisorBannerDataDetailitme implements Serializable{

    public String coverUrl = "";
    public long coverImgId;
    public String coverImgUrl = "";
    public int bannerSettingId;
    public int priority;
}
