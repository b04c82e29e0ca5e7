/*
 * Builds the explanation text for a list of Android runtime permissions from a fixed table of
 * Chinese descriptions keyed by permission name. Paired permissions that share one explanation
 * (fine and coarse location, read and write storage, read and write calendar) add it once, while
 * camera, accounts, microphone and contacts add their line on every occurrence. Unknown
 * permissions are ignored, and lines are joined by newlines with no trailing one.
 */
package com.lantalio.faceverify.permission.notify;

import android.Manifest;

import java.util.HashMap;
import java.util.List;

public class PermissionDescriptions {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final HashMap<String, String> descriptions = new HashMap<>();

    static {
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION,
                "申请位置权限为了向您提供基于您位置信息附近的优质出行资源及相关产品");
        descriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION,
                "申请位置权限为了向您提供基于您位置信息附近的优质出行资源及相关产品");
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "申请存储权限为了帮助您发布信息，下载及上传图文信息");
        descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                "申请存储权限为了帮助您发布信息，下载及上传图文信息");
        descriptions.put(Manifest.permission.READ_CONTACTS,
                "申请通讯录权限为了在页面快速填写您选择的联系人信息");
        descriptions.put(Manifest.permission.RECORD_AUDIO,
                "申请麦克风权限为了用于完成客服语音咨询功能");
        descriptions.put(Manifest.permission.CAMERA,
                "当您使用人脸识别、头像设置、图片扫码及身份证上传功能时，需要您开通相机权限以便实时拍摄并上传图片");
        descriptions.put(Manifest.permission.WRITE_CALENDAR,
                "申请日历权限为了用于开启出行前的日历提醒");
        descriptions.put(Manifest.permission.READ_CALENDAR,
                "申请日历权限为了用于开启出行前的日历提醒");
        descriptions.put(Manifest.permission.GET_ACCOUNTS,
                "申请已知账户权限为了帮助您的应用添加关联账号");
    }

    /**
     * Returns an empty string for null or empty input, and also when none of the listed
     * permissions is known.
     */
    static String buildDescription(List<String> statusPerms) {
        if (statusPerms == null || statusPerms.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean addCalendar = false;
        boolean addGPS = false;
        boolean addFile = false;
        for (String permission : statusPerms) {
            // Elements must be non-null: a switch on a null String throws NullPointerException.
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    // Flags record which shared text was already added; for example,
                    // [FINE_LOCATION, COARSE_LOCATION, CAMERA] yields the location line once, then
                    // the camera line.
                    if (!addGPS) {
                        addGPS = true;
                        builder.append(descriptions.get(permission));
                        builder.append("\n");
                    }
                    break;
                case Manifest.permission.WRITE_CALENDAR:
                case Manifest.permission.READ_CALENDAR:
                    if (!addCalendar) {
                        builder.append(descriptions.get(permission));
                        builder.append("\n");
                        addCalendar = true;
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (!addFile) {
                        builder.append(descriptions.get(permission));
                        builder.append("\n");
                        addFile = true;
                    }
                    break;
                // No flag here, so a permission listed twice, such as CAMERA, adds its line twice.
                case Manifest.permission.CAMERA:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.READ_CONTACTS:
                    builder.append(descriptions.get(permission));
                    builder.append("\n");
                    break;
                default:
                    break;
            }
        }
        // Drops the trailing newline; every appended line ends with one and each description is
        // long, so any nonempty builder passes this check, and an empty one is returned as is.
        if (builder.length() > 2) {
            return builder.substring(0, builder.length() - 1);
        }
        return builder.toString();

    }

}
