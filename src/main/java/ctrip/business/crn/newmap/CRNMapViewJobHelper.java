/*
 * Updates one marker already on the map from the first entry of an annotation array. It finds the
 * marker in the map view's marker map by the annotation's identify value, builds a fresh marker
 * model from the annotation, gives it the annotation's coordinate, and hands the marker back to
 * the view. Empty input, no markers, no match or a missing coordinate all return without touching
 * the map.
 */
package ctrip.business.crn.newmap;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.util.CTMapLogUtil;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.util.ModelConvertUtil;
import ctrip.crn.utils.ReactNativeJson;

import java.util.Map;

public class CRNMapViewJobHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Map view whose marker map is read and whose updateMarker redraws the changed marker; set
     * once in the constructor.
     */
    private CRNMapView mCRNMapView;

    public CRNMapViewJobHelper(CRNMapView mapView) {
        mCRNMapView = mapView;
    }

    void doUpdateAnnotationJob(ReadableArray annotations) {
        // When a patch registered on changeQuickRedirect handles this call, the body is skipped.
        if (PatchProxy.proxy(new Object[]{annotations}, this, changeQuickRedirect, false, 34495, new Class[]{ReadableArray.class}, Void.TYPE).isSupported) {
            return;
        }
        CTMapLogUtil.logAPICall(true, CRNMapViewJobHelper.class, "doUpdateAnnotationJob");
        Map<String, CMapMarker> currentMarkers = mCRNMapView.getMapMarkers();
        // New annotations are never added here; the method only changes markers the view already
        // holds, so an empty marker map ends the job.
        if (annotations == null
                || annotations.size() == 0
                || currentMarkers == null
                || currentMarkers.size() == 0) {
            return;
        }
        // Only the first element is used; any further annotations in the array are ignored.
        ReadableMap readableMap = annotations.getMap(0);
        if (readableMap == null) return;
        ReadableMap annotationMap = readableMap.getMap("annotation");
        if (annotationMap == null) return;
        Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
        if (annotation == null || TextUtils.isEmpty(annotation.getIdentify())) {
            return;
        }
        // An identify value with no matching marker is dropped silently.
        CMapMarker currentMarker = currentMarkers.get(annotation.getIdentify());
        if (currentMarker != null) {
            CtripMapMarkerModel currentMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
            if (currentMarkerModel == null || annotation.getCoordinate() == null) {
                return;
            }
            // The coordinate is copied with its geo type, replacing whatever mCoordinate the
            // converted model carried.
            CtripMapLatLng markerLatLng = new CtripMapLatLng();
            markerLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
            markerLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
            currentMarkerModel.mCoordinate = markerLatLng;
            currentMarker.setParamsModel(currentMarkerModel);
            mCRNMapView.updateMarker(currentMarker);
        }
    }
}
