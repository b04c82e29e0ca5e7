// Stand-in for the maker's com.example.vbookingk.model.home.MsgSysBulletinData (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import ctrip.common.myadd.ErrorModelDataInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The system bulletin answer. */
public class MsgSysBulletinData implements Serializable {
    private ArrayList<BulletinInfo> bulletinInfos;
    private ErrorModelDataInfo ResponseStatus;

    public ArrayList<BulletinInfo> getBulletinInfos() {
        return bulletinInfos;
    }

    public void setBulletinInfos(ArrayList<BulletinInfo> bulletinInfos) {
        this.bulletinInfos = bulletinInfos;
    }

    public ErrorModelDataInfo getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(ErrorModelDataInfo ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }
}
