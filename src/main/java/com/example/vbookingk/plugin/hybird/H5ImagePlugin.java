/*
 * Gives web pages two image bridge calls built on ImagePicker. selectImg opens the picker, takes
 * the first picked image and compresses it with PhotoUtil. It answers the page with an object of
 * the form {"base64": {code, fileContent, fileNameSuffix}}, using code 0 for a pick and code 1 for
 * a cancel. callCamera opens the camera from h5Activity and reads the first image path, but sends
 * no reply. Both calls return at once; their work finishes in the picker callbacks.
 */
package com.example.vbookingk.plugin.hybird;

import android.webkit.JavascriptInterface;

import com.example.vbookingk.util.PhotoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class H5ImagePlugin extends H5Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "H5Image_a";

    @JavascriptInterface
    public void callCamera(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7043, new Class[]{String.class}).isSupported) {
            return;
        }
        ImagePicker picker = new ImagePicker(h5Activity);
        picker.openCamera(0, false, "", new ImagePickerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> images) {
                if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 7046, new Class[]{ArrayList.class}).isSupported) {
                    return;
                }
                if (images == null || images.size() <= 0) return;
                String filePath = images.get(0).imagePath;
            }

            @Override
            public void onPickCancel() {
            }
        });
    }

    @JavascriptInterface
    public void selectImg(final String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7042, new Class[]{String.class}).isSupported) {
            return;
        }
        // Parsed once and captured by the callbacks, which need its callback tag after the picker
        // returns.
        final H5URLCommand cmd = new H5URLCommand(params);
        cmd.getArgumentsDict();
        ImagePicker picker = new ImagePicker(FoundationContextHolder.getCurrentActivity());
        try {
            // Shared by the success, failure and cancel paths. Each path puts its own inner object
            // under the "base64" key before replying.
            final JSONObject retObj = new JSONObject();
            picker.openImagePicker(1, new ImagePickerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> images) {
                    if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 7044, new Class[]{ArrayList.class}).isSupported) {
                        return;
                    }

                    try {
                        // An empty or null list returns without any reply to the page.
                        if (images == null || images.size() <= 0) return;

                        JSONObject json = new JSONObject();

                        String fileName = "";
                        if (images.get(0).imagePath != null) {
                            // The suffix keeps the dot: "/x/photo.jpg" gives ".jpg". A path with
                            // no dot in its file name gives an empty suffix.
                            int dot = images.get(0).imagePath.lastIndexOf(".");
                            // Keeps a suffix only when the last dot lies after the last slash. For
                            // "/a.b/photo" the dot is at 2 and the slash at 4, so the suffix stays
                            // empty. With no dot and no slash, both are -1 and the test also
                            // fails.
                            if (dot > images.get(0).imagePath.lastIndexOf("/")) {
                                fileName = images.get(0).imagePath.substring(dot);
                            }
                        }
                        // The compressed result is added as fileContent only when it is non-null.
                        // The suffix is added even when it is empty.
                        String bitmap = PhotoUtil.compressBitmap(images.get(0).imagePath, 0, 0f, false);
                        json.put("code", 0);
                        if (bitmap != null) {
                            json.put("fileContent", bitmap);
                        }
                        json.put("fileNameSuffix", fileName);
                        retObj.put("base64", json);
                        callBackToH5(cmd.getCallbackTagName(), retObj);
                    } catch (Exception e) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("code", 0);
                            retObj.put("base64", json);
                        } catch (Exception ignored) {
                        }
                        callBackToH5(cmd.getCallbackTagName(), retObj);
                    }
                }

                @Override
                public void onPickCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7045, new Class[0]).isSupported) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject();
                        // A cancel answers with code 1 and fileContent -1, unlike a pick's code 0.
                        json.put("code", 1);
                        json.put("fileContent", -1);
                        retObj.put("base64", json);
                        callBackToH5(cmd.getCallbackTagName(), retObj);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
