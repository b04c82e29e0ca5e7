// Stand-in for the maker's com.ctrip.dorlevio.kit.location.CtripBaiduMapParamModel (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.location;

/** How a map screen sets up its map: the shown controls, the allowed gestures, centre and zoom. */
public class CtripBaiduMapParamModel {
    public boolean mNeedBuildings = true;
    public boolean mNeedCompass = true;
    public boolean mNeedMapPoi = true;
    public boolean mNeedOverlookGestures = true;
    public boolean mNeedRotateGestures = true;
    public boolean mNeedScrollGestures = true;
    public boolean mNeedZoomGestures = true;
    public boolean mShowScale = true;
    public boolean mShowZoomControls = true;
    public double mTargetLatitude;
    public double mTargetLongitude;
    public float mZoom = 15;
}
