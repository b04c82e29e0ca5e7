// Stand-in for the Baidu LBS location SDK's LocationClientOption (not served): what LocationClient reads.
package com.baidu.location;

/**
 * Only the scan span and the GPS switch are kept; the other setters do nothing here.
 */
public class LocationClientOption {

    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setOpenAutoNotifyMode(int minTimeMs, int minDistanceM, int sensitivity) {
    }
}
