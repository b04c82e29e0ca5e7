/*
 * Process-wide mutable state held in public static fields: an image payload string, a
 * checked-image list, three concurrent string maps and two folder-name strings. It also holds one
 * instance-level Handler with a plain getter and setter.
 */
package com.example.vbookingk.util;

import android.os.Handler;

import com.example.vbookingk.util.pic.support.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class VbkConfigConstant {

    public static ChangeQuickRedirect changeQuickRedirect;//补丁

    public static String base64Img = "";
    public static String test = "";
    public static ArrayList<ImageInfo> checkedImages;

    /**
     * ConcurrentHashMap rejects null keys and values, so writers must supply non-null strings.
     */
    public static ConcurrentHashMap<String, String> localCdnKey = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> localCdnVaule = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> localCdnMap = new ConcurrentHashMap<>();


    public static String FILE_7Z_PATH = "h57z";
    public static String FILE_7Z_PATH_UN = "h57zun";

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
