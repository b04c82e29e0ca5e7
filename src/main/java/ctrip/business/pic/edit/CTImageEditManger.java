package ctrip.business.pic.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.edit.data.CTImageEditImageModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Entry point for opening the image editor.
 */

public class CTImageEditManger {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last accepted open, used to ignore duplicate clicks
     */
    private static long sLastClickTime = -1L;
    /**
     * Callback cache
     */
    private static final HashMap<String, ImageEditCallback> callbackHashMap = new HashMap<>();

    /**
     * Output image callback
     */
    public interface ImageEditCallback {
        void onResult(ArrayList<CTImageEditImageModel> modelList);

        void onCancel();
    }

    /**
     * Opens the image editor from an activity; the result is delivered through onActivityResult.
     *
     * @param activity activity
     * @param config   image edit config
     */
    @Deprecated
    public static void open(Activity activity, CTImageEditConfig config) {
        // No callback is registered here, so the result is only seen through onActivityResult with
        // the config's result code.
        if (activity == null) return;
        Intent intent = tryGetIntent(activity, config, null);
        if (intent != null) {
            activity.startActivityForResult(intent, config.getResultCode());
        }
    }

    /**
     * Opens the image editor from a fragment; the result is delivered through onActivityResult.
     *
     * @param fragment fragment
     * @param config   image edit config
     */
    @Deprecated
    public static void open(Fragment fragment, CTImageEditConfig config) {
        if (fragment == null) return;
        Intent intent = tryGetIntent(fragment.getContext(), config, null);
        if (intent != null) {
            fragment.startActivityForResult(intent, config.getResultCode());
        }
    }

    /**
     * @param activity activity
     * @param config   image edit config
     * @param callback image edit callback
     */
    public static void openImageEdit(Activity activity, CTImageEditConfig config, ImageEditCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, config, callback}, null, changeQuickRedirect, true, 39683,
                new Class[]{Activity.class,
                        CTImageEditConfig.class, ImageEditCallback.class}).isSupported) {
            return;
        }
        // A null activity makes tryGetIntent return null, so nothing is started.
        Intent intent = tryGetIntent(activity, config, callback);
        if (intent != null) {
            activity.startActivityForResult(intent, config.getResultCode());
        }
    }

    /**
     * Takes the callback stored under the intent_id_key extra out of the cache; null when the id is
     * null, the editor was opened without a callback, or its callback was already taken.
     */
    static ImageEditCallback getCallbackByIntentId(String intentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intentId}, null, changeQuickRedirect, true, 39685,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ImageEditCallback) result.result;
        }
        if (intentId != null) {
            return callbackHashMap.remove(intentId);
        }
        return null;
    }

    /**
     * Attempt to get Intent
     *
     * @param context  context
     * @param config   image edit config
     * @param callback image edit callback
     * @return image edit activity's intent
     */
    private static Intent tryGetIntent(Context context, CTImageEditConfig config, ImageEditCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config, callback}, null, changeQuickRedirect, true, 39684,
                new Class[]{Context.class,
                        CTImageEditConfig.class, ImageEditCallback.class});
        if (result.isSupported) {
            return (Intent) result.result;
        }
        if (context == null) {
            return null;
        }
        //Preventing multiple clicks from opening multiple interfaces
        long timeDifference = SystemClock.elapsedRealtime() - sLastClickTime;
        // An open within 500 ms after the last accepted one is dropped; a difference of 0 or less
        // is let through.
        if (timeDifference < 500 && timeDifference > 0) {
            return null;
        }
        if (config == null) {
            return null;
        }
        if (config.isLegalConfig()) {
            // The window starts only for accepted opens, so a null or illegal config never blocks
            // the next attempt.
            sLastClickTime = SystemClock.elapsedRealtime();
            // Tag and intent id are both derived from the current wall-clock time; the activity
            // reads them back from the extras.
            String tag = CTImageEditDataHolder.TAG + System.currentTimeMillis();
            CTImageEditDataHolder.put(tag, config);
            String intentId = String.valueOf(System.currentTimeMillis());
            // The callback stays in the static map until the editor takes it with its result or cancel.
            if (callback != null) callbackHashMap.put(intentId, callback);
            Intent intent = new Intent(context, CTImageEditActivity.class);
            intent.putExtra("intent_id_key", intentId);
            intent.putExtra(CTImageEditDataHolder.TAG, tag);
            return intent;
        }
        return null;
    }
}
