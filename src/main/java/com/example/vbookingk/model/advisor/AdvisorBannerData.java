/*
 * Serializable wrapper around a single banner detail object, which the constructor creates so it
 * starts non-null.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 广告详情类
 */

public class AdvisorBannerData implements Serializable{

    private AdvisorBannerDataDetail bannerSettingDto;

    public AdvisorBannerData() {
        this.bannerSettingDto = new AdvisorBannerDataDetail();
    }

    public AdvisorBannerDataDetail getBannerSettingDto() {
        return bannerSettingDto;
    }

    /**
     * Stores whatever reference it is given, including null, which replaces the default instance.
     */
    public void setBannerSettingDto(AdvisorBannerDataDetail bannerSettingDto) {
        this.bannerSettingDto = bannerSettingDto;
    }
}
