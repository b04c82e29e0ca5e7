/*
 * Implements the Fresco request listener. It records each request's source URL by request ID, and
 * when a producer that reports fetch_time succeeds or a whole request fails, it assembles a map of
 * tracking fields for that image. onRequestStart writes the URL entry. Producer success, request
 * success, failure and cancellation each remove it, so entries do not outlive their request. Every
 * callback is synchronized, which puts both maps under the one lock of the listener instance.
 */
package android.common.lib.imageloader.fresco;

import android.common.lib.imageloader.utils.WebpSupportUtils;
import android.text.TextUtils;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * Custom parameters exported in Fresco to listener
 */
public class CtripImageRequestListener implements RequestListener {

    private static final String TAG = "CtripImageRequestListener";
    /**
     * Maps request ID to source URL, from onRequestStart until the request ends one way or
     * another.
     */
    private final Map<String, String> mRequestMap = new HashMap<>();
    /**
     * Holds extra tracking fields per request ID; they are merged into the log map when present.
     */
    private final Map<String, Map<String, String>> mUbtData = new HashMap<>();

    @Override
    public synchronized boolean requiresExtraMap(String id) {
        // Returning true makes Fresco fill extra maps for every request, and
        // onProducerFinishWithSuccess needs them to read fetch_time, image_size and total_time.
        return true;
    }

    @Override
    public synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        // Requests without a source URI are not recorded, so a later lookup gets null and
        // sendUBTLog returns at its URL check.
        if (request != null && request.getSourceUri() != null) {
            String url = request.getSourceUri().toString();
            mRequestMap.put(requestId, url);
        }
    }

    @Override
    public synchronized void onProducerStart(String requestId, String producerName) {

    }

    @Override
    public synchronized void onProducerEvent(String requestId, String producerName, String producerEventName) {

    }

    @Override
    public synchronized void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {

        // Only producers whose extra map carries fetch_time are logged; every other producer
        // finish returns here.
        if (extraMap == null || !extraMap.containsKey("fetch_time")) {
            return;
        }

        // Long.valueOf throws when total_time is missing or not numeric, and the empty catch then
        // drops the log, after the URL entry has already been removed.
        try {
            String url = mRequestMap.remove(requestId);
            String imagSize = extraMap.get("image_size");
            long totalTime = Long.valueOf(extraMap.get("total_time"));

            sendUBTLog(url, imagSize, totalTime, true, "", mUbtData.remove(requestId), mRequestMap.remove(url));
        } catch (Exception e) {

        }
    }

    @Override
    public synchronized void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {

    }

    @Override
    public synchronized void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {

    }

    @Override
    public synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        mRequestMap.remove(requestId);
        mUbtData.remove(requestId);
    }

    @Override
    public synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        // The empty defaults make sendUBTLog return early when the request has no source URI.
        String url = "";
        String errorMessage = "";

        if (request != null && request.getSourceUri() != null) {
            url = request.getSourceUri().toString();
        }
        // Only the cause's message is reported, so a throwable without a cause gives an empty
        // error message.
        if (throwable != null && throwable.getCause() != null) {
            errorMessage = throwable.getCause().getMessage();
        }

        mRequestMap.remove(requestId);
        // The URL is taken from the request rather than from the map, so a failure is logged even
        // if no start was recorded.
        sendUBTLog(url, "", 0L, false, errorMessage, mUbtData.remove(requestId), mRequestMap.remove(url));
    }

    @Override
    public synchronized void onRequestCancellation(String requestId) {
        mRequestMap.remove(requestId);
        mUbtData.remove(requestId);
    }

    @Override
    public synchronized void onUltimateProducerReached(String requestId, String producerName, boolean successful) {

    }

    private void sendUBTLog(String url, String size, long totalTime, boolean isSuccess,
                            String errorMessage, Map<String, String> extraTrackData, String tag) {

        // Only absolute http or https URLs are tracked; empty, local, asset or resource URIs stop
        // here.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Map<String, String> ubtMap = new HashMap<>();
        ubtMap.put("imageLoader", "FrescoImageLoader");
        // isWebpUrl cannot receive null here, because the check above has already rejected empty
        // URLs.
        ubtMap.put("type", WebpSupportUtils.isWebpUrl(url) ? "w" : "c");
        ubtMap.put("url", url);
        // A null size becomes the text "null" through String.valueOf.
        ubtMap.put("size", String.valueOf(size));

        ubtMap.put("success", isSuccess ? "1" : "0");
        // errorMessage is added only for failures, so success entries carry no such key.
        if (!isSuccess) {
            ubtMap.put("errorMessage", errorMessage);
        }
        ubtMap.put("isNetwork", "1");
        ubtMap.put("isFromRN", tag);
        // The extra fields are merged last, so they overwrite any base key with the same name.
        if (extraTrackData != null && !extraTrackData.isEmpty()) {
            Set<String> keys = extraTrackData.keySet();
            for (String key : keys) {
                ubtMap.put(key, extraTrackData.get(key));
            }
        }
    }
}
