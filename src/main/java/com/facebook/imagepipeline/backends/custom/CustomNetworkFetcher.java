/*
 * Downloads images for the image pipeline, choosing a network stack per request. fetch asks the
 * INetworkCallback whether to use Cronet for the URL; if it answers no, or there is no callback,
 * OkHttp is used. Both paths tag the request with a random img-req-id header. Both report bytes,
 * failure or cancellation to the pipeline's callback and record timestamps and response headers in
 * the request's CustomNetworkFetchState. The pipeline then calls onFetchCompletion, which sets the
 * completion time, and getExtraMap, which turns that state into timing and header entries.
 */
package com.facebook.imagepipeline.backends.custom;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class CustomNetworkFetcher extends BaseNetworkFetcher<CustomNetworkFetcher.CustomNetworkFetchState> {
    private static final String FETCH_TIME = "fetch_time";
    private static final String IMAGE_SIZE = "image_size";
    private static final String IMG_PROC_ID = "img-proc-id";
    private static final String IMG_REQ_ID = "img-req-id";
    private static final String IMG_VER = "img-ver";
    /**
     * Unused as written; the pool size is passed as the literal 4 in the constructor.
     */
    private static final int NUM_NETWORK_THREADS = 4;
    private static final String PROTOCOL_TYPE = "protocol_type";
    private static final String QUEUE_TIME = "queue_time";
    private static final String TAG = "CustomNetworkFetcher";
    private static final String TOTAL_TIME = "total_time";
    private CronetEngine cronetEngine = null;
    private Executor mCancellationExecutor;
    /**
     * The OkHttpClient passed in, typed as Call.Factory; fetchWithRequest creates each call from
     * it.
     */
    private final Call.Factory mCallFactory;
    /**
     * Runs the Cronet request callbacks; the OkHttp path does not use it.
     */
    private final ExecutorService mExecutorService;
    private INetworkCallback mNetworkCallback;
    private String userAgent;

    private static final String NETWORK_TYPE = "network_type";

    public enum NetworkType {
        OKHTTP3,
        CRONET
    }
    public interface INetworkCallback {
        boolean onHandle(String url);
    }

    private String formatListToString(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        return list.toString();
    }

    public CustomNetworkFetcher(OkHttpClient okHttpClient, CronetEngine cronetEngine, INetworkCallback iNetworkCallback) {
        // An empty user agent makes okhttp3Fetch keep the request's default User-Agent header.
        this(okHttpClient, cronetEngine, "", iNetworkCallback);
    }

    public CustomNetworkFetcher(OkHttpClient factory, CronetEngine cronetEngine, String userAgent, INetworkCallback iNetworkCallback) {
        this.userAgent = "";
        this.mCallFactory = factory;
        // Cancellations requested on the main thread run on the OkHttp dispatcher's own executor.
        this.mCancellationExecutor = factory.dispatcher().executorService();
        this.cronetEngine = cronetEngine;
        this.mExecutorService = Executors.newFixedThreadPool(4);
        this.mNetworkCallback = iNetworkCallback;
        this.userAgent = userAgent;
    }

    @Override
    public CustomNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new CustomNetworkFetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final CustomNetworkFetchState customNetworkFetchState, NetworkFetcher.Callback callback) {
        customNetworkFetchState.submitTime = SystemClock.elapsedRealtime();
        // A null URI becomes "" so the callback still gets a string to decide on.
        String uri = customNetworkFetchState.getUri() != null ? customNetworkFetchState.getUri().toString() : "";
        INetworkCallback iNetworkCallback = this.mNetworkCallback;
        boolean useCronet = false;
        if (iNetworkCallback != null) {
            // Only true from the callback selects Cronet.
            useCronet = iNetworkCallback.onHandle(uri);
        }
        if (useCronet) {
            cronetFetch(customNetworkFetchState, callback);
        } else {
            okhttp3Fetch(customNetworkFetchState, callback);
        }
    }

    private void cronetFetch(final CustomNetworkFetchState customNetworkFetchState, final NetworkFetcher.Callback callback) {
        customNetworkFetchState.networkType = NetworkType.CRONET;
        Uri uri = customNetworkFetchState.getUri();
        try {
            // Collects the body in memory: each chunk read into the direct buffer is copied
            // through the channel into mBytesReceived, and the whole array is handed on only in
            // onSucceeded.
            UrlRequest.Callback callback2 = new UrlRequest.Callback() {
                private WritableByteChannel mReceiveChannel;
                private ByteArrayOutputStream mBytesReceived = new ByteArrayOutputStream();

                {this.mReceiveChannel = Channels.newChannel(this.mBytesReceived);}

                @Override
                public void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
                    customNetworkFetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
                    // Sets the completion time itself, because the pipeline's onFetchCompletion is
                    // not reached on failure.
                    callback.onFailure(cronetException);
                }

                @Override
                public void onCanceled(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
                    super.onCanceled(urlRequest, urlResponseInfo);
                    callback.onCancellation();
                }

                @Override
                public void onReadCompleted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) {
                    ((Buffer) byteBuffer).flip();
                    try {
                        this.mReceiveChannel.write(byteBuffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Buffer) byteBuffer).clear();
                    // Asks for the next chunk; Cronet calls onReadCompleted again until the body
                    // ends and then calls onSucceeded.
                    urlRequest.read(byteBuffer);
                }

                @Override
                public void onRedirectReceived(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, String newLocationUrl) throws Exception {
                    urlRequest.followRedirect();
                }

                @Override
                public void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
                    try {
                        customNetworkFetchState.responseTime = SystemClock.elapsedRealtime();
                        if (urlResponseInfo != null) {
                            int httpStatusCode = urlResponseInfo.getHttpStatusCode();
                            Map<String, List<String>> allHeaders = urlResponseInfo.getAllHeaders();
                            if (allHeaders != null && !allHeaders.isEmpty()) {
                                // Cronet gives each header as a list, so formatListToString stores
                                // its bracketed form, e.g. ["v2"] becomes "[v2]", while the OkHttp
                                // path stores the bare value "v2".
                                customNetworkFetchState.img_proc_id = formatListToString(allHeaders.get("img-proc-id"));
                                customNetworkFetchState.img_ver = formatListToString(allHeaders.get(IMG_VER));
                            }
                            if (httpStatusCode >= 200 && httpStatusCode < 300) {
                                // Starts reading the body for 2xx status codes only, in
                                // 102400-byte (100 KB) chunks.
                                urlRequest.read(ByteBuffer.allocateDirect(102400));
                                return;
                            }
                            customNetworkFetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
                            // For a non-2xx code, e.g. 404, the request fails with
                            // "httpStatusCode:404" and no body is read.
                            callback.onFailure(new Exception("httpStatusCode:" + httpStatusCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSucceeded(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.mBytesReceived.toByteArray());
                    try {
                        if (urlResponseInfo != null) {
                            customNetworkFetchState.protocol = urlResponseInfo.getNegotiatedProtocol();
                        }
                        // A length of -1 tells the pipeline the size is not known in advance, even
                        // though every byte is already in memory.
                        callback.onResponse(byteArrayInputStream, -1);
                    } catch (Exception e) {
                        callback.onFailure(e);
                        e.printStackTrace();
                    }
                }
            };
            // The same id goes into the header and into the fetch state, so getExtraMap can report
            // it.
            String uuid = UUID.randomUUID().toString();
            UrlRequest.Builder newUrlRequestBuilder = this.cronetEngine.newUrlRequestBuilder(uri.toString(), callback2, this.mExecutorService);
            newUrlRequestBuilder.addHeader(IMG_REQ_ID, uuid);
            customNetworkFetchState.img_req_id = uuid;
            newUrlRequestBuilder.setHttpMethod("GET");
            final UrlRequest urlRequest = newUrlRequestBuilder.build();
            urlRequest.start();
            // Registered after start, so a cancellation request from the pipeline cancels the
            // running Cronet request, which then ends in onCanceled.
            customNetworkFetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    urlRequest.cancel();
                }
            });
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    private void okhttp3Fetch(CustomNetworkFetchState customNetworkFetchState, NetworkFetcher.Callback callback) {
        customNetworkFetchState.networkType = NetworkType.OKHTTP3;
        Uri uri = customNetworkFetchState.getUri();
        try {
            String uuid = UUID.randomUUID().toString();
            // noStore keeps OkHttp from writing the image into its HTTP cache.
            Request.Builder builder = new Request.Builder().cacheControl(new CacheControl.Builder().noStore().build()).url(uri.toString()).header(IMG_REQ_ID, uuid).get();
            if (!TextUtils.isEmpty(this.userAgent)) {
                // Removes any existing User-Agent header before adding the configured one, so only
                // one remains.
                builder.removeHeader("User-Agent").addHeader("User-Agent", this.userAgent);
            }
            Request build = builder.build();
            customNetworkFetchState.img_req_id = uuid;
            fetchWithRequest(customNetworkFetchState, callback, build);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    protected void fetchWithRequest(final CustomNetworkFetchState customNetworkFetchState, final NetworkFetcher.Callback callback, Request request) {
        // Call.cancel is safe to use from any thread; the hook below only chooses which thread
        // calls it.
        final Call newCall = this.mCallFactory.newCall(request);
        customNetworkFetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // Cancelling a call may block, so it is moved off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    newCall.cancel();
                } else {
                    CustomNetworkFetcher.this.mCancellationExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            newCall.cancel();
                        }
                    });
                }
            }
        });
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                customNetworkFetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
                // Records the completion time itself, because the pipeline's onFetchCompletion is
                // not reached on failure.
                CustomNetworkFetcher.this.handleException(call, iOException, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                customNetworkFetchState.responseTime = SystemClock.elapsedRealtime();
                ResponseBody body = response.body();
                try {
                    // Any status outside 2xx is reported through handleException, so a cancelled
                    // call counts as a cancellation and not as a failure.
                    if (!response.isSuccessful()) {
                        CustomNetworkFetcher.this.handleException(call, new IOException("Unexpected HTTP code " + response), callback);
                        return;
                    }
                    long contentLength = body.contentLength();
                    if (contentLength < 0) {
                        // OkHttp returns -1 when the length is unknown; 0 is passed on instead.
                        contentLength = 0;
                    }
                    customNetworkFetchState.img_proc_id = response.header(CustomNetworkFetcher.IMG_PROC_ID, "");
                    customNetworkFetchState.img_ver = response.header(CustomNetworkFetcher.IMG_VER, "");
                    // The pipeline reads the stream during this call, so the finally block may
                    // close the body only after it returns.
                    callback.onResponse(body.byteStream(), (int) contentLength);
                } catch (Exception e2) {
                    CustomNetworkFetcher.this.handleException(call, e2, callback);
                } finally {
                    try {
                        body.close();
                    } catch (Exception e3) {
                        FLog.w(CustomNetworkFetcher.TAG, "Exception when closing response body", e3);
                    }
                }
            }
        });
    }

    private void handleException(Call call, Exception exc, NetworkFetcher.Callback callback) {
        // OkHttp may report a cancelled call as an IOException; checking isCanceled turns that
        // into onCancellation.
        if (call.isCanceled()) {
            callback.onCancellation();
        } else {
            callback.onFailure(exc);
        }
    }

    @Override
    public void onFetchCompletion(CustomNetworkFetchState customNetworkFetchState, int byteSize) {
        // Called by the pipeline after a successful download on both paths, and the only place
        // that sets the completion time on success.
        customNetworkFetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
    }

    @Override
    @Nullable
    public Map<String, String> getExtraMap(CustomNetworkFetchState customNetworkFetchState, int byteSize) {
        HashMap hashMap = new HashMap(8);
        // All times are elapsedRealtime milliseconds. With submit 1000, response 1150 and
        // completion 1400, this gives queue_time 150, fetch_time 250 and total_time 400.
        hashMap.put(QUEUE_TIME, Long.toString(customNetworkFetchState.responseTime - customNetworkFetchState.submitTime));
        hashMap.put(FETCH_TIME, Long.toString(customNetworkFetchState.fetchCompleteTime - customNetworkFetchState.responseTime));
        hashMap.put(TOTAL_TIME, Long.toString(customNetworkFetchState.fetchCompleteTime - customNetworkFetchState.submitTime));
        hashMap.put(IMAGE_SIZE, Integer.toString(byteSize));
        // "CRONET" or "OKHTTP3", set by the fetch method that ran.
        hashMap.put(NETWORK_TYPE, customNetworkFetchState.networkType.toString());
        // Only the Cronet path fills protocol, so OkHttp downloads report "".
        hashMap.put(PROTOCOL_TYPE, customNetworkFetchState.protocol);
        hashMap.put(IMG_PROC_ID, customNetworkFetchState.img_proc_id);
        hashMap.put(IMG_VER, customNetworkFetchState.img_ver);
        hashMap.put(IMG_REQ_ID, customNetworkFetchState.img_req_id);
        return hashMap;
    }

    /**
     * Holds the details of one request, written by the network callbacks and read by getExtraMap.
     * The String fields start as "" so the map gets "" for anything a path never sets.
     */
    public static class CustomNetworkFetchState extends FetchState {
        public long fetchCompleteTime;
        public NetworkType networkType;
        public String protocol = "";
        public String img_req_id = "";
        public String img_proc_id = "";
        public String img_ver = "";
        public long responseTime;
        /**
         * Set by fetch before the network stack is chosen; responseTime is set when headers arrive
         * and fetchCompleteTime at the end.
         */
        public long submitTime;

        public CustomNetworkFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
            super(consumer, producerContext);
        }
    }
}
