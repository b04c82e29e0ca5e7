/*
 * Supplies the data a CheckedImgViewFragment needs by forwarding each overridden getter to a
 * CheckedImgViewLisrener passed in through setCheckedImgListener. The listener must be set before
 * anything asks for images, counts or views. Until then the int getters return 0 and the object
 * getters return null. Every getter first lets PatchProxy handle the call, and when it reports the
 * call as supported, its result is cast to the method's return type and returned.
 */
package ctrip.business.pic.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.ImageInfo;
import ctrip.business.pic.listener.CheckedImgViewLisrener;
import ctrip.business.pic.support.CheckedImgViewFragment;
import ctrip.business.pic.support.DestMultiPicChoiceFragment;

import java.util.ArrayList;

public class ExtendCheckedImgViewFragment extends CheckedImgViewFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and null by default; setCheckedImgListener is the only setter here, and each
     * call replaces the previous listener.
     */
    CheckedImgViewLisrener mListener;

    @Override
    public int getImageCount() {
        // When PatchProxy handles the call, its result is cast and unboxed, so it must be a
        // non-null Integer or this line throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39959, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getImageCount();
        }
        // Without a listener the image count is 0.
        return 0;
    }

    @Override
    public int getImagePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39961, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getImagePosition();
        }
        return 0;
    }

    @Override
    public ArrayList<ImageInfo> getImages() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39958, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getImages();
        }
        // Without a listener this returns null, not an empty list, so callers must check before
        // iterating.
        return null;
    }

    @Override
    public int getMaxPicNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39962, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getMaxPicNum();
        }
        return 0;
    }

    @Override
    public DestMultiPicChoiceFragment getMultiPicFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39964, new Class[0]);
        if (proxyResult.isSupported) {
            return (DestMultiPicChoiceFragment) proxyResult.result;
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            // Gives access to the multi-choice picker fragment the listener reports, or null when
            // there is none.
            return checkedImgViewLisrener.getMultiPicFragment();
        }
        return null;
    }

    @Override
    public ArrayList<ImageInfo> getSelectImages() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39960, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getSelectImages();
        }
        return null;
    }

    /**
     * Because this overrides getView, any caller of getView on this fragment receives the
     * listener's view, or null before a listener is set.
     */
    @Override
    public View getView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39963, new Class[0]);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        CheckedImgViewLisrener checkedImgViewLisrener = this.mListener;
        if (checkedImgViewLisrener != null) {
            return checkedImgViewLisrener.getView();
        }
        return null;
    }

    /**
     * Call this before the fragment is used; passing null sends every getter back to its 0 or null
     * default.
     */
    public void setCheckedImgListener(CheckedImgViewLisrener checkedImgViewLisrener) {
        this.mListener = checkedImgViewLisrener;
    }
}
