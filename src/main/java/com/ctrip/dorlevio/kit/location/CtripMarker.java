/*
 * Wraps a Baidu map Marker so callers work with CtripLatLng and plain values instead of Baidu
 * types. Every method first asks PatchProxy whether changeQuickRedirect takes the call; when the
 * result is supported, that result is returned or the method ends, and otherwise the call goes to
 * the wrapped marker. The marker is fixed in the constructor and may be null, in which case
 * getters return -1f, null or false and setters do nothing. Positions pass through
 * CtripBaiduMapUtil, converted in one direction on the way in and the other on the way out.
 */
package com.ctrip.dorlevio.kit.location;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CtripMarker {

    //-------------------------------Patch Zone Start----------------------------------------//
    public static ChangeQuickRedirect changeQuickRedirect;
    //-------------------------------Patch Zone End----------------------------------------//

    private Marker marker;

    /**
     * Keeps the reference as given; a null marker is allowed and turns every method below into its
     * fallback.
     */
    public CtripMarker(final Marker mMarker) {
        this.marker = mMarker;
    }

    /**
     * Returns the fixed value -1f when no marker is wrapped, rather than throwing.
     */
    public float getAnchorX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 987, new Class[0]);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            if (marker != null) {
                return marker.getAnchorX();
            }
            return -1f;
        }
    }

    /**
     * Same fallback as getAnchorX: -1f when there is no marker.
     */
    public float getAnchorY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 988, new Class[0]);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        } else {
            if (marker != null) {
                return marker.getAnchorY();
            }
            return -1f;
        }
    }

    public Bundle getExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 985, new Class[0]);
        if (result.isSupported) {
            return (Bundle) result.result;
        } else {
            if (marker != null) {
                return marker.getExtraInfo();
            }
            return null;
        }
    }

    /**
     * Reads the Baidu position and converts it with convertBaiduToAmap, the opposite call to the
     * one setPosition uses; returns null when there is no marker.
     */
    public CtripLatLng getPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 982, new Class[0]);
        if (result.isSupported) {
            return (CtripLatLng) result.result;
        } else {
            if (marker != null) {
                return CtripBaiduMapUtil.convertBaiduToAmap(marker.getPosition());
            }
            return null;
        }
    }

    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 990, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (marker != null) {
                return marker.getTitle();
            }
            return null;
        }
    }

    /**
     * True only when this wrapper holds a marker and Marker.equals accepts the other wrapper's
     * marker; with no marker here the answer is false whatever the argument holds.
     */
    public boolean innerMarkerEquals(CtripMarker ctripMarker) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctripMarker}, this, changeQuickRedirect, false, 994, new Class[]{CtripMarker.class});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            if (marker != null) {
                return marker.equals(ctripMarker.marker);
            }
            return false;
        }
    }

    /**
     * The wrapper keeps its reference after remove, so later calls on this object still reach the
     * same marker.
     */
    public void removeMarker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 983, new Class[0]).isSupported) {
            return;
        }
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Both anchor values are forwarded unchanged; no range check is made here.
     */
    public void setAnchor(float anchorX, float anchorY) {
        if (PatchProxy.proxy(new Object[]{new Float(anchorX), new Float(anchorY)}, this, changeQuickRedirect, false, 986, new Class[]{Float.TYPE, Float.TYPE}).isSupported) {
            return;
        } else {
            if (marker != null) {
                marker.setAnchor(anchorX, anchorY);
            }
        }
    }

    public void setExtraInfo(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 984, new Class[]{Bundle.class}).isSupported) {
            return;
        } else {
            if (marker != null) {
                marker.setExtraInfo(bundle);
            }
        }
    }
    /**
     * drawableId is a drawable resource id. The descriptor is built only when there is a marker to take it.
     */
    public void setIcon(int drawableId) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 991, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(drawableId));
        }
    }

    public void setPosition(CtripLatLng ctripLatLng) {
        if (PatchProxy.proxy(new Object[]{ctripLatLng}, this, changeQuickRedirect, false, 981, new Class[]{CtripLatLng.class}).isSupported) {
            return;
        }
        // The conversion runs before the null check, so it happens even when there is no marker to
        // move.
        LatLng convertAmapToBaidu = CtripBaiduMapUtil.convertAmapToBaidu(ctripLatLng);
        if (marker != null) {
            marker.setPosition(convertAmapToBaidu);
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 989, new Class[]{String.class}).isSupported) {
            return;
        }
        if (marker != null) {
            marker.setTitle(title);
        }
    }

    public void setToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 992, new Class[0]).isSupported) {
            return;
        }
        if (marker != null) {
            marker.setToTop();
        }
    }

    public void setZIndex(short s) {
        if (PatchProxy.proxy(new Object[]{new Short(s)}, this, changeQuickRedirect, false, 995, new Class[]{Short.TYPE}).isSupported) {
            return;
        }
        if (marker != null) {
            marker.setZIndex(s);
        }
    }

    /**
     * As with setIcon(int), the view is rendered into a BitmapDescriptor only when a marker
     * exists.
     */
    public void setIcon(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 993, new Class[]{View.class}).isSupported) {
            return;
        }
        if (marker != null) {
            BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromView(view);
            marker.setIcon(markerDescriptor);
        }
    }
}
