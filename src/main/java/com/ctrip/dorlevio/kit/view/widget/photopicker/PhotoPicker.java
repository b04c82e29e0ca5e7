/*
 * Builds and launches a photo-picking screen with a fluent chain: builder() creates a picker,
 * form() binds the Activity or Fragment that receives the result, the setters adjust the limits,
 * and start() packs them into an Intent for PhotoPickerActivity. form() must run before start(),
 * or start() returns without launching. After the pick, obtainPathResult() reads the chosen paths
 * from the result Intent.
 */
package com.ctrip.dorlevio.kit.view.widget.photopicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ctrip.dorlevio.kit.view.widget.photopicker.view.PhotoPickerActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class PhotoPicker {
    /**
     * Hot-patch hook: when PatchProxy reports a call as supported, the method returns the patched
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults used unless the setters change them: 4 grid columns and up to 3 photos; start()
     * sends them as the column and limit extras.
     */
    private int gridColumnCount = 4;
    private boolean showCamera = false;
    private int photoCount = 3;
    /**
     * Weak references keep a pending picker from holding a finished Activity or Fragment alive;
     * form() always sets both together.
     */
    private WeakReference<Activity> mActivity;
    private WeakReference<Fragment> mFragment;

    private PhotoPicker() {
    }

    public static PhotoPicker builder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4226, new Class[0]);
        if (proxy.isSupported) {
            return (PhotoPicker) proxy.result;
        }
        return new PhotoPicker();
    }

    public static List<String> obtainPathResult(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 4230, new Class[]{Intent.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null when the result Intent has no photos extra; the intent itself must be
        // non-null.
        return intent.getStringArrayListExtra("photos");
    }

    public PhotoPicker form(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4227, new Class[]{Activity.class});
        if (proxy.isSupported) {
            return (PhotoPicker) proxy.result;
        }
        this.mActivity = new WeakReference<>(activity);
        // Clears any Fragment bound earlier, so start() launches from the Activity.
        this.mFragment = new WeakReference<>(null);
        return this;
    }

    public PhotoPicker form(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 4228, new Class[]{Fragment.class});
        if (proxy.isSupported) {
            return (PhotoPicker) proxy.result;
        }
        this.mFragment = new WeakReference<>(fragment);
        // getActivity() is null for a detached Fragment, and then start() does nothing.
        this.mActivity = new WeakReference<>(fragment.getActivity());
        return this;
    }

    public PhotoPicker setGridColumnCount(int gridColumnCount) {
        this.gridColumnCount = gridColumnCount;
        return this;
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    public void start(int requestCode) {
        // Also skips launching when form() was never called or the Activity was garbage collected;
        // mFragment needs no null check because form() sets it together with mActivity.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4229, new Class[]{Integer.TYPE}).isSupported || this.mActivity == null || this.mActivity.get() == null) {
            return;
        }
        Activity activity = this.mActivity.get();
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", this.photoCount);
        intent.putExtra("column", this.gridColumnCount);
        intent.putExtra("showCamera", this.showCamera);
        // Starting from the fragment sends onActivityResult to that fragment with requestCode.
        Fragment fragment = this.mFragment.get();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
