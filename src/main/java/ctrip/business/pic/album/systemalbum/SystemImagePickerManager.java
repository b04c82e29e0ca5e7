/*
 * Keeps a static registry of picker callbacks keyed by a string id and starts
 * SystemImagePickerHoldActivity with that id and the AlbumConfig as extras. The activity later
 * looks up the callback by the same id, calls it, and removes it with removeCameraCallback.
 */
package ctrip.business.pic.album.systemalbum;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;

import java.util.HashMap;
import java.util.Map;

public class SystemImagePickerManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface SystemImagePickerCallback {
        void onResult(ImagePickerImageInfo imageInfo, Map<String, Object> logData);

        void onCancel();
    }

    /**
     * Shared by all picker requests; an entry stays until removeCameraCallback is called for its
     * id.
     */
    private final static HashMap<String, SystemImagePickerCallback> systemImagePickerCallbacksMap = new HashMap<>();

    SystemImagePickerManager() {
        // no init
    }

    /**
     * A null id returns null without touching the map.
     */
    static SystemImagePickerCallback getCallbackByIntentId(String intentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intentId}, null, changeQuickRedirect, true, 36138, new Class[]{String.class}, SystemImagePickerCallback.class);
        if (result.isSupported) {
            return (SystemImagePickerCallback) result.result;
        }

        if (intentId != null) {
            return systemImagePickerCallbacksMap.get(intentId);
        } else {
            return null;
        }
    }

    /**
     * Despite the name, this removes picker callbacks from the same registry used by
     * getCallbackByIntentId.
     */
    static void removeCameraCallback(String intentId) {
        if (PatchProxy.proxy(new Object[]{intentId}, null, changeQuickRedirect, true, 36139, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (intentId != null) {
            systemImagePickerCallbacksMap.remove(intentId);
        }
    }

    static void startSystemImagePicker(Activity currentActivity, AlbumConfig albumConfig, SystemImagePickerCallback systemImagePickerCallback) {
        if (PatchProxy.proxy(new Object[]{currentActivity, albumConfig, systemImagePickerCallback}, null, changeQuickRedirect, true, 36137, new Class[]{Activity.class, AlbumConfig.class, SystemImagePickerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null activity or callback nothing is registered or started, so the caller never
        // hears back.
        if (currentActivity == null || systemImagePickerCallback == null) {
            return;
        }
        // The id is the current time in milliseconds as text. Two starts within the same
        // millisecond would share a key, and the later put would replace the first callback.
        String intentId = String.valueOf(System.currentTimeMillis());
        systemImagePickerCallbacksMap.put(intentId, systemImagePickerCallback);
        Intent intent = new Intent(currentActivity, SystemImagePickerHoldActivity.class);
        intent.putExtra("intent_id_key", intentId);
        // albumConfig may be null; the activity then logs without config fields and uses no size
        // limit.
        intent.putExtra("AlbumConfig", albumConfig);

        // Default transition animation is turned off only when the caller is a CtripBaseActivity.
        if (currentActivity instanceof CtripBaseActivity) {
            ((CtripBaseActivity) currentActivity).ignoreDefaultAnim(true);
        }
        currentActivity.startActivity(intent);
    }
}
