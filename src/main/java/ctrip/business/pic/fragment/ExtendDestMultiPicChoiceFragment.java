/*
 * Feeds a DestMultiPicChoiceFragment its album id, display name, image lists, limit and title-bar
 * actions. It does this by forwarding each override to a DestMultiPicChoiceListener given through
 * setDestMultiPicListener. Without a listener the getters fall back to 0, an empty string or null,
 * and the two void hooks do nothing. Each override first offers the call to PatchProxy, and
 * returns that result early when PatchProxy reports the call as supported.
 */
package ctrip.business.pic.fragment;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.pic.ImageInfo;
import ctrip.business.pic.listener.DestMultiPicChoiceListener;
import ctrip.business.pic.support.BaseAlbumFragment;
import ctrip.business.pic.support.DestBasePicChoiceFragment;
import ctrip.business.pic.support.DestMultiPicChoiceFragment;

import java.util.ArrayList;

public class ExtendDestMultiPicChoiceFragment extends DestMultiPicChoiceFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and null until setDestMultiPicListener is called; each later call replaces it.
     */
    private DestMultiPicChoiceListener mListener;

    @Override
    public int getAlbumId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39966, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getAlbumId();
        }
        // Without a listener the album id reported is 0.
        return 0;
    }

    @Override
    public String getDisplayName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39972, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getDisplayName();
        }
        // Unlike the other object getters, this falls back to an empty string, so callers can show
        // the name without a null check.
        return "";
    }

    @Override
    public ArrayList<ImageInfo> getImageContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39969, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getImageContent();
        }
        // Without a listener this returns null, so callers that walk the album contents must check
        // for it.
        return null;
    }

    @Override
    public int getMaxPicNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39965, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getMaxPicNum();
        }
        // Without a listener the maximum picture count reported is 0.
        return 0;
    }

    @Override
    public BaseAlbumFragment getPickerFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39971, new Class[0]);
        if (proxyResult.isSupported) {
            return (BaseAlbumFragment) proxyResult.result;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getPickerFragment();
        }
        // Returns the BaseAlbumFragment the listener reports, or null when no listener is set.
        return null;
    }

    @Override
    public ArrayList<ImageInfo> getSelectImgs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39970, new Class[0]);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            return destMultiPicChoiceListener.getSelectImgs();
        }
        return null;
    }

    /**
     * Hands the TextView passed in by the base class to the listener, which decides what the
     * action does; without a listener nothing happens.
     */
    @Override
    public void haveDoneAction(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 39968, new Class[]{TextView.class}).isSupported) {
            return;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            destMultiPicChoiceListener.haveDoneAction(textView);
        }
    }

    /**
     * Passes the title view and the string to the listener so it can attach the title bar's click
     * handling; without a listener no handlers are attached here.
     */
    @Override
    public void initClickListener(DestBasePicChoiceFragment.TitleView titleView, String str) {
        if (PatchProxy.proxy(new Object[]{titleView, str}, this, changeQuickRedirect, false, 39967, new Class[]{DestBasePicChoiceFragment.TitleView.class, String.class}).isSupported) {
            return;
        }
        DestMultiPicChoiceListener destMultiPicChoiceListener = this.mListener;
        if (destMultiPicChoiceListener != null) {
            destMultiPicChoiceListener.initClickListener(titleView, str);
        }
    }

    /**
     * Must be called before the base class queries this fragment; passing null restores the
     * fallback values in every override.
     */
    public void setDestMultiPicListener(DestMultiPicChoiceListener destMultiPicChoiceListener) {
        this.mListener = destMultiPicChoiceListener;
    }
}
