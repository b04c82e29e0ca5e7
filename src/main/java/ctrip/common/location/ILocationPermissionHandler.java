/*
 * Declares the contract for driving location-permission prompts from an Activity, with results
 * reported through one of three listener interfaces: a basic one, one that also reports a skip
 * within the time restriction, and one for low-precision handling.
 */
package ctrip.common.location;

import android.app.Activity;

/**
 * 处理定位权限交互流程的接口
 */

public interface ILocationPermissionHandler {

    interface OnHandleLocationPermissionListener {

        void onPermissionGranted();

        void onCanceled();

        void onHandled();
    }

    /**
     * Passed to the time-restricted call; it adds onWithinTimeRestrict to the three base
     * callbacks.
     */
    interface OnHandleLocationPermissionWithTimeRestrictListener extends OnHandleLocationPermissionListener {

        void onWithinTimeRestrict();
    }

    /**
     * Stands apart from the permission listeners and has noNeedOpenWifi in place of
     * onPermissionGranted.
     */
    interface OnHandleLowPrecisionListener {

        void onCanceled();

        void onHandled();

        void noNeedOpenWifi();
    }

    /**
     * 处理定位权限问题
     * @param activity
     * @param showOpenGPSDialog 是否需要弹提示开启定位服务的确认框
     * @param listener
     */
    void handleLocationPermission(Activity activity, boolean showOpenGPSDialog,
                                  OnHandleLocationPermissionListener listener);

    /**
     * 处理定位权限问题，并限制了弹窗间隔最低时间
     * @param activity
     * @param showOpenGPSDialog 是否需要弹提示开启定位服务的确认框
     * @param minimumInterval 从上次弹窗到现在的最低时间间隔
     * @param listener
     */
    void handleLocationPermissionWithTimeRestrict(Activity activity, boolean showOpenGPSDialog,
                                                  int minimumInterval, OnHandleLocationPermissionWithTimeRestrictListener listener);

    /**
     * 处理低精度权限问题
     * @param activity
     * @param listener
     */
    void handleLowPrecision(Activity activity, OnHandleLowPrecisionListener listener);
}
