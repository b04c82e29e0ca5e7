/*
 * A serializable plain data holder for one app-update record. It has public fields for the package
 * link, version, release texts and image, force and gray-release flags, and channel and targeting
 * details, and no behavior of its own.
 */
package com.example.vbookingk.upgrade;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/**
 * This file manage updating related data model.
 *
 * @Class: AppUpdateInfo
 */
@ProguardKeep
public class AppUpdateInfo implements Serializable {
    public String packageUrl;
    public String versionName;
    public String versionCode;
    public long   startTime;
    public String content;
    public String title;
    public boolean force;
    public float    miniApiLevel;
    public long     parent;
    public long     channelBuildConfigId;
    public long     mcdPkgId;
    public String   platform;
    public String   channelCode;
    public String   channelId;
    public String   channelName;
    public String   appId;
    public String   env;
    public boolean  gray;
    public String   grayKey;
    public int      percent;
    public String   language;
    public String   enableUpgradeVersions;
    public boolean  diff;
    public String   identity;
    public String   image;
    public boolean  html;
}
