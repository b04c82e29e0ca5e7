/*
 * Sends HTTP GET, JSON POST and file-upload requests through one OkHttp client and hands the
 * results to CtripHTTPCallbackV2 callbacks on background threads, with a per-request timeout kept
 * apart from OkHttp's own limits. Each send method tags its request with the URL path and a
 * timestamp, then wrapCallbackWithTimeout stores a delayed timeout message in the static
 * requestsHashMap. The first interceptor starts that timer when the call is dispatched, and an
 * AtomicBoolean makes the timer, onFailure and onResponse race so only the first one reports.
 * Video uploads run one at a time: the rest wait in uploadList until uploadNext starts them. A
 * single static HttpResponseObserver is told of each reported outcome, and cancelRequest cancels
 * calls by tag.
 */
package ctrip.android.imlib.nodb.sdk.communication.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPThread;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.android.imlib.nodb.sdk.utils.LogUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 此类支持https
 */
public class IMUploadClient {

    /**
     * Robust hook used by every method below: PatchProxy.proxy is asked first, and if it reports
     * isSupported its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances, since it is static; it is told of successes and failures but not of
     * canceled calls or of the 429 to 432 codes that onResponse drops.
     */
    private static HttpResponseObserver httpResponseObserver;

    /**
     * Status codes that onResponse closes silently, so neither the callback nor the observer hears
     * of them.
     */
    public static final int RESPONSE_CODE_429 = 429;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_432 = 432;
    /**
     * Upload part size: 30 * 1024 * 1024 = 31457280 bytes; files larger than this are sent one
     * Content-Range part per call.
     */
    protected static final int MAX_PART_SIZE = 30 * 1024 * 1024;
    private static IMUploadClient instance;
    /**
     * Used for OkHttp's connect, read and write timeouts and for pooled connection keep-alive; the
     * shorter per-request limit comes from formatTimeout and OkHandler.
     */
    protected static final int kMaxTimeout = 360000;//最大连接时长 360s
    protected static final int kMinTimeout = 5000;//最小超时时间 5s
    protected static final int kDefaultTimeout = 30000;//默认连接 30s
    /**
     * One shared instance, so every timed-out request reports this same exception object.
     */
    private static final IOException timeoutException = new IOException("网络请求超时,超过设定timeout(-110)");
    /**
     * Its looper drives every OkHandler, so all timeout messages from all instances are handled on
     * this one thread.
     */
    private static final CtripHTTPThread sharedThread = new CtripHTTPThread("CtripHTTPClient");

    /**
     * Used both as the admission test in asyncPostWithMediaContent and as the release test in
     * uploadNext.
     */
    protected static final int MAX_VIDEO_UPLOAD_COUNT_IN_PARALLEL = 1;

    /**
     * Keyed by the Request object itself: filled by wrapCallbackWithTimeout before enqueue, read
     * by the first interceptor, removed when the call finishes. All access holds the
     * IMUploadClient.class lock because the map is static.
     */
    private static HashMap<Request, RequestSaveBean> requestsHashMap = new HashMap<>();

    /**
     * Video uploads that found the parallel limit reached, in arrival order; read and written only
     * while holding this instance's monitor.
     */
    private final LinkedList<VideoRequestInfo> uploadList = new LinkedList<>();
    /**
     * Number of video uploads started and not yet finished; it is raised before enqueue and
     * lowered in uploadNext.
     */
    private final AtomicInteger atomicCurrentUploadingCount = new AtomicInteger(0);
    //okhttp实现keep-alive,大多数情况只需要维护一个全局单例的okclient使用即可

    protected   OkHttpClient okClient;

    /**
     * Replaces the one global observer for every instance; passing null turns the notifications
     * off.
     */
    public static void setHttpResponseObserver(HttpResponseObserver httpResponse) {
        httpResponseObserver = httpResponse;
    }
    /**
     * Lazily creates one shared instance; the method is synchronized so concurrent first calls
     * still build only one client.
     */
    public static synchronized IMUploadClient getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6948, new Class[0], IMUploadClient.class);
        if (result.isSupported) {
            return (IMUploadClient) result.result;
        }
        if (instance == null) {
            instance = new IMUploadClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient(){
        return okClient;
    }

    /**
     * Returns a separate client with its own OkHttpClient, video queue and counter, while the
     * static map, timeout thread and observer stay shared.
     */
    public static IMUploadClient getNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6949, new Class[0], IMUploadClient.class);
        if (result.isSupported) {
            return (IMUploadClient) result.result;
        }
        return new IMUploadClient();
    }

    /**
     * Builds the OkHttp client. The per-request timeout depends on the first interceptor staying
     * first, ahead of the URL-rewriting one.
     */
    public IMUploadClient() {
        OkHttpClient.Builder buidler = new OkHttpClient.Builder();
        buidler.connectTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        buidler.readTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        buidler.writeTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        // Keeps at most 6 idle connections, each for up to 360 s.
        buidler.connectionPool(new ConnectionPool(6, kMaxTimeout, TimeUnit.MILLISECONDS));

           // Runs before the URL rewrite, so chain.request() is still the exact object used as the
           // map key; once the rewrite builds a new Request the lookup would miss and no timeout
           // would be armed.
           buidler.addInterceptor(new Interceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Response intercept(Chain chain) throws IOException {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 6967, new Class[]{Chain.class}, Response.class);
                if (result.isSupported) {
                    return (Response) result.result;
                }
                RequestSaveBean bean;
                // Takes the class lock to match the other accesses to the static map.
                synchronized (IMUploadClient.class) {
                    bean = requestsHashMap.get(chain.request());
                }
                // Requests not sent through wrapCallbackWithTimeout have no bean and run with only
                // OkHttp's own timeouts.
                if (bean != null) {
                    bean.startTime = System.currentTimeMillis();
                    // Arms the timeout when the call is dispatched, not when it is enqueued, so
                    // time spent waiting in the dispatcher queue is not counted. If it fires,
                    // OkHandler reports a timeout failure and cancels the call.
                    bean.mOkHandler.sendMessageDelayed(bean.message, bean.time);
                }
                return chain.proceed(chain.request());//every interceptor chain handle this Interceptor.Chain chain
            }
        });
        // CtripFileUploader's URLs go through the host guard (CtripHTTPClientV2.resolveUrl): no host that the code names is called
        buidler.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(chain.request().url().toString())).build()));
        if (IMSDK.isTest()){//use test ssl certification ,or error
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{mTrustManager}, null);
                buidler.sslSocketFactory(sc.getSocketFactory());
                buidler.hostnameVerifier(new HostnameVerifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }catch (Exception e) {
            }
        }

        // The client is fixed from here on; later calls only create Calls on it.
        okClient = buidler.build();
        // start the shared handler thread used for request timeouts
        if (sharedThread.getState() == Thread.State.NEW) {
            // Only the first constructor starts the thread. The caught IllegalThreadStateException
            // covers two constructors racing past the NEW check, so the thread is still started
            // just once.
            try {
                sharedThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels asynchronously on a background thread. The string is compared with each request's
     * tag, so it must be the tag returned by one of the async methods; a tag looks like
     * "RequestTag:/path:<millis>". Empty input or a missing client returns at once.
     */
    public void cancelRequest(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url) || null == okClient) {
            return;
        }
        // Cancel is done off the caller's thread; the loops in cancelCallsWithTag take a lock and
        // walk both call lists.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6968, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cancelCallsWithTag(url);
            }
        });
    }
    /**
     * Cancels every queued or running call whose request tag equals the given object. Canceled
     * calls still reach onFailure or onResponse, but those return without telling the callback or
     * the observer.
     */
    private void cancelCallsWithTag(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 6951, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tag == null) {
            return;
        }
        if (okClient == null) {
            return;
        }
        // Locks on the dispatcher's Class object so that concurrent cancel passes do not overlap.
        synchronized (okClient.dispatcher().getClass()) {
            for (Call call : okClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : okClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Same as the six-argument form, with its extra boolean set to false.
     */
    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeoutMs, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, callback, new Integer(timeoutMs), headers}, this, changeQuickRedirect, false, 6952, new Class[]{String.class, Map.class, CtripHTTPCallbackV2.class, Integer.TYPE, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return asyncGetWithTimeout(url, params, callback, timeoutMs, headers, false);
    }

    /**
     * Builds a GET request and returns its tag at once; the result arrives later through the
     * callback. A null params or headers map is skipped.
     */
    public String asyncGetWithTimeout(String url, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeoutMs, Map<String, String> headers, boolean Timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, callback, new Integer(timeoutMs), headers, new Byte(Timeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6953, new Class[]{String.class, Map.class, CtripHTTPCallbackV2.class, Integer.TYPE, Map.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String urlFiltered = filterUrl(url);
        Uri.Builder builder = Uri.parse(urlFiltered).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                builder.appendQueryParameter(item.getKey(), item.getValue());
            }
        }

        // The tag is made from the final URL, so its path part is the filtered path without the
        // query.
        urlFiltered = builder.build().toString();
        String tag = getRequestTagByURL(urlFiltered);
        Request.Builder requestBuilder = new Request.Builder().url(urlFiltered).get().tag(tag);

        if (headers != null) {
            for (String item : headers.keySet()) {
                requestBuilder.header(item, headers.get(item));
            }
        }

        // Cookies are looked up for the URL as passed in, not the filtered one, and are set after
        // the caller's headers, so they replace any "cookie" header given in headers.
        if (CookieManager.getInstance().getCookie(url) != null) {
            requestBuilder.header("cookie", CookieManager.getInstance().getCookie(url));//set cookie
        }
        LogUtil.d("url=" + url + "cookie=" + CookieManager.getInstance().getCookie(url));

        final Request request = requestBuilder.build();
        Call call = okClient.newCall(request);
        // wrapCallbackWithTimeout records the timeout bean before enqueue, so the interceptor can
        // find it as soon as the call starts.
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeoutMs, Timeout));
        return tag;
    }


    /**
     * Turns each parameter value into a string with toString; a null value becomes "", so {a=1,
     * b=null} is sent as ?a=1&b=.
     */
    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeoutms, Map<String, String> headMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, callback, new Integer(timeoutms), headMap}, this, changeQuickRedirect, false, 6954, new Class[]{String.class, Map.class, CtripHTTPCallbackV2.class, Integer.TYPE, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Map<String, String> getParams = new HashMap<String, String>();
        if (params != null && !params.isEmpty()) {
            //遍历map
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // toString is called on each non-null value, so values arrive as their string
                // form.
                getParams.put(key, value == null ? "" : value.toString());
            }
        }
        return asyncGetWithTimeout(url, getParams, callback, timeoutms, headMap);
    }

    /**
     * Sends no extra headers.
     */
    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeoutms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, callback, new Integer(timeoutms)}, this, changeQuickRedirect, false, 6955, new Class[]{String.class, Map.class, CtripHTTPCallbackV2.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return asyncGet(url, params, callback, timeoutms, null);
    }

    /**
     * Uses kDefaultTimeout (30 s) as the per-request timeout.
     */
    public String asyncGet(String url, Map<String, Object> params, CtripHTTPCallbackV2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 6956, new Class[]{String.class, Map.class, CtripHTTPCallbackV2.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return asyncGet(url, params, callback, kDefaultTimeout);
    }


    /**
     * Uploads a file, or one part of it starting at uploadOption.offset, as a POST body with a Crc
     * header, and returns the request tag. Video uploads past the parallel limit are queued rather
     * than sent.
     */
    public String asyncPostWithMediaContent(String url, CtripFileUploader.UploadOption uploadOption, CtripHTTPCallbackV2 callback, int timeoutms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, uploadOption, callback, new Integer(timeoutms)}, this, changeQuickRedirect, false, 6957, new Class[]{String.class, CtripFileUploader.UploadOption.class, CtripHTTPCallbackV2.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String localId = uploadOption.localId;
        String absPath = uploadOption.filePath;
        int currentPosition = uploadOption.offset;
        MediaType contentType = uploadOption.mediaType;

        Request request = null;
        String urlFiltered = filterUrl(url);
        String tag = getRequestTagByURL(urlFiltered);
        // This body runs from the offset to the end of the file; it is kept as is when the file
        // does not exist.
        RequestBody fileBody = new ChatFileRequestBody(localId, contentType, absPath, currentPosition);
        Headers.Builder headerBuilder = new Headers.Builder()
                .add("Connection", "keep-alive")
                .add("Crc", uploadOption.crc);
        File uploadFile = new File(absPath);
        if (uploadFile.exists()) {
            long fileLength = uploadFile.length();
            // Worked example for a 73400320-byte file: offset 0 sends bytes 0-31457279; offset
            // 62914560 would reach 94371839, past the end, so it stops at 73400319 and sends
            // 10485760 bytes.
            if (fileLength > MAX_PART_SIZE) {
                // Inclusive last byte of this part: offset + part size - 1, clamped to the final
                // byte of the file.
                long endPoint = currentPosition + MAX_PART_SIZE - 1 >= fileLength ? fileLength - 1 : currentPosition + MAX_PART_SIZE - 1;
                headerBuilder.add("Content-Type", contentType.toString());
                headerBuilder.add("Content-Range", "bytes " + currentPosition + "-" + endPoint + "/" + fileLength);
                headerBuilder.add("Accept-Ranges", "bytes");
                // The length passed is the inclusive range size, endPoint - offset + 1.
                fileBody = new ChatFileRequestBody(localId, contentType, absPath, currentPosition, endPoint - currentPosition + 1);
            } else {
                fileBody = new ChatFileRequestBody(localId, contentType, absPath, currentPosition);
            }
        }
        request = new Request.Builder().url(urlFiltered).tag(tag).headers(headerBuilder.build()).post(fileBody).build();

        // The same monitor guards uploadNext (a synchronized method), so checking the counter and
        // queuing or raising it happen as one step.
        synchronized (IMUploadClient.this) {
            // Only video uploads are limited; with a limit of 1 a second video waits in uploadList
            // until uploadNext starts it.
            if ((uploadOption.fileType == CtripFileUploader.FileType.VIDEO) && (atomicCurrentUploadingCount.get() >= MAX_VIDEO_UPLOAD_COUNT_IN_PARALLEL)) {
                VideoRequestInfo videoTask = new VideoRequestInfo(callback, request, timeoutms);
                uploadList.add(videoTask);//Find  that full queue on video uploading, set it to uploadList
            } else {
                if (uploadOption.fileType == CtripFileUploader.FileType.VIDEO) {
                    atomicCurrentUploadingCount.incrementAndGet();//+1
                }
                Call call = okClient.newCall(request);
                call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeoutms, false));
            }
        }
        return tag;
    }

    /**
     * Posts jsonParam as an application/json UTF-8 body to the filtered URL and returns the tag;
     * there is no video queuing here.
     */
    public String asyncPostWithMediaJson(String url, String jsonParam, CtripHTTPCallbackV2 callback, int timeoutms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, jsonParam, callback, new Integer(timeoutms)}, this, changeQuickRedirect, false, 6958, new Class[]{String.class, String.class, CtripHTTPCallbackV2.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        String urlFiltered = filterUrl(url);
        String tag = getRequestTagByURL(urlFiltered);
        Request request = new Request.Builder().url(urlFiltered).tag(tag).post(json).build();
        Call call = okClient.newCall(request);
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeoutms, false));
        return tag;
    }

    /**
     * Wraps the caller's callback so that a timeout, an OkHttp failure or a response each try to
     * finish the request, but only the first is reported. Also records the timeout bean in
     * requestsHashMap. Returns null when the call or request is null.
     */
    private CallbackWithTimeout wrapCallbackWithTimeout(final Call okCall, final Request request, final CtripHTTPCallbackV2 responseCallback, int timeoutMs, final boolean timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{okCall, request, responseCallback, new Integer(timeoutMs), new Byte(timeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6959, new Class[]{Call.class, Request.class, CtripHTTPCallbackV2.class, Integer.TYPE, Boolean.TYPE}, CallbackWithTimeout.class);
        if (result.isSupported) {
            return (CallbackWithTimeout) result.result;
        }
        // Every path below must end by removing the map entry and the pending timeout message, or
        // the map would keep growing with stale requests.
        if (okCall != null && request != null) {
            final long startTime = System.currentTimeMillis();
            // A new handler per request, all sharing sharedThread's looper; it holds the call so a
            // timeout can cancel it.
            final OkHandler handler = new OkHandler(sharedThread.getLooper());
            handler.request = request;
            handler.call = okCall;

            RequestBody body = request.body();
            final MediaType mediaType = body != null ? body.contentType() : null;
            // what = 0 and obj = the wrapper callback; removeMessages(0, this) later matches on
            // both, so it removes only this request's timeout.
            Message message = Message.obtain();
            message.what = 0;
            // Set once by whichever path wins the compareAndSet; later arrivals return. After a
            // timeout, the cancel makes OkHttp call onFailure too, and that call loses here.
            final AtomicBoolean finished = new AtomicBoolean(false);
            CallbackWithTimeout callback = new CallbackWithTimeout() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Reached both from OkHttp and from OkHandler on timeout; in the timeout case the
                // call is canceled only after this returns, so isCanceled is still false and the
                // caller gets the timeout failure.
                public void onFailure(final Call call, final IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 6969, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the first finishing path continues; without this a timed-out call would
                    // be reported twice.
                    if (!finished.compareAndSet(false, true)) {
                        return;
                    }
                    // Frees the video slot and may start the next queued video, on failure as well
                    // as success.
                    uploadNext(mediaType);
                    // Removes the pending timeout so it cannot fire after the call has already
                    // failed.
                    handler.removeMessages(0, this);
                    synchronized (IMUploadClient.class) {
                        requestsHashMap.remove(call.request());
                    }
                    // Canceled calls are cleaned up but not reported to either the observer or the
                    // callback.
                    if (call.isCanceled()) {
                        return;
                    }
                    //http failed callback
                    try {
                        if (httpResponseObserver != null) {
                            httpResponseObserver.onFailed(call.request().url().toString(), e);
                        }
                    } catch (Exception e1) {
                        LogUtil.e("error when do http failed callbacl");
                    }

                    // The caller's callback runs on a background thread, and anything it throws is
                    // caught and printed.
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6971, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                if (responseCallback != null) {
                                    CtripHttpFailure ctripHttpFailure = new CtripHttpFailure();
                                    ctripHttpFailure.setCall(call);
                                    ctripHttpFailure.setException(e);
                                    responseCallback.onFailure(ctripHttpFailure);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Removes the timeout before the race check. If the timeout already won, the
                // response is closed here because no one else will read it.
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 6970, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handler.removeMessages(0, this);
                    if (!finished.compareAndSet(false, true)) {
                        response.close();
                        return;
                    }
                    uploadNext(mediaType);
                    synchronized (IMUploadClient.class) {
                        requestsHashMap.remove(call.request());
                    }
                    // Calls canceled through cancelRequest end here with the response closed and
                    // nothing reported.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }
                    LogUtil.e("CtripHttpV2", "Response : " + response.toString());
                    int code = response.code();
                    // Status codes 429, 430, 431 and 432 are dropped: the response is closed and
                    // no observer or callback is told.
                    if (code == RESPONSE_CODE_431 || code == RESPONSE_CODE_432 || code == RESPONSE_CODE_430 || code == RESPONSE_CODE_429) {
                        //these codes are not passed on to the callback
                        response.close();
                    } else {
                          // Any status outside 200 to 299 becomes a failure carrying a
                          // SOAIOExceptionV2 built from the response; the callback is invoked on a
                          // background thread, and the observer is told on this thread.
                          if (response == null || !response.isSuccessful()) {
                            final CtripHttpFailure failure = new CtripHttpFailure();
                            failure.setCall(call);
                            failure.setException(new SOAIOExceptionV2("Http Response error", response));

                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6973, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    try {
                                        if (responseCallback != null) {
                                            responseCallback.onFailure(failure);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            //http failed callback
                            try {
                                if (httpResponseObserver != null) {
                                    httpResponseObserver.onFailed(call.request().url().toString(), failure.getException());
                                }
                            } catch (Exception e) {
                                LogUtil.e("error when do http success callbacl");
                            }
                        }else {
                            // successful callback
                            if (responseCallback != null) {
                                // The open response goes to the callback, which reads the body; it
                                // is not closed here.
                                final CtripHttpResponse httpResponse = new CtripHttpResponse();
                                httpResponse.setCall(call);
                                httpResponse.setResponse(response);
                               ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6972, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        try {
                                            responseCallback.onResponse(httpResponse);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            // monitor and observe http callback
                            try {
                                if (httpResponseObserver != null) {
                                    httpResponseObserver.onSuccess(call.request().url().toString());
                                }
                            } catch (Exception e) {
                                LogUtil.e("error when do http success callbacl");
                            }
                        }
                    }
                }
            };
            // Ties the message to this wrapper so that handleMessage can call its onFailure, and
            // removeMessages can match it by object.
            message.obj = callback;
            // request record
            RequestSaveBean bean = new RequestSaveBean();
            // inqueueTime marks when the request was wrapped and startTime, set by the
            // interceptor, when it was dispatched; time is the formatted timeout in ms.
            bean.message = message;
            bean.time = formatTimeout(timeoutMs);
            bean.mOkHandler = handler;
            bean.inqueueTime = System.currentTimeMillis();
            // The bean is stored before the caller enqueues the call, so the interceptor always
            // finds it when the request starts.
            synchronized (IMUploadClient.class) {
                requestsHashMap.put(request, bean);
            }
            return callback;
        } else {
            return null;
        }
    }


    /**
     * Called once per finished request. It lowers the video counter when the finished request's
     * body type starts with "video", and then starts the oldest queued video if a slot is free.
     * Example: count 1 with one queued video; the upload finishes, count drops to 0, 0 < 1, so
     * count returns to 1 and the queued request is enqueued.
     */
    private synchronized void uploadNext(MediaType mediaType) {
        if (PatchProxy.proxy(new Object[]{mediaType}, this, changeQuickRedirect, false, 6960, new Class[]{MediaType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests with no body (GET) or a non-video type leave the counter and the queue alone.
        if (mediaType != null && mediaType.toString().startsWith("video")) {
            int count = atomicCurrentUploadingCount.decrementAndGet();//uploading video count -1
            // Runs under the same monitor as the admission check in asyncPostWithMediaContent, so
            // a new video cannot take the freed slot in between.
            if (uploadList.size() > 0) {
                // The slot is claimed before enqueue, and the queued request gets a new wrapper
                // and timeout bean of its own.
                if (count < MAX_VIDEO_UPLOAD_COUNT_IN_PARALLEL) {//if uploading video is not enough, upload continue
                    atomicCurrentUploadingCount.incrementAndGet();//check uploading video really can upload
                    VideoRequestInfo upload = uploadList.pop();
                    Request request = upload.request;
                    Call requestCall = okClient.newCall(request);
                    requestCall.enqueue(wrapCallbackWithTimeout(requestCall, request, upload.callback, upload.timeout, false));
                }
            }
        }
    }


    private String getRequestTagByURL(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6961, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        StringBuilder tag = new StringBuilder();
        tag.append("RequestTag:");
        tag.append(uri == null ? "--" : uri.buildUpon().build().getPath());
        tag.append(":");
        tag.append(System.currentTimeMillis());
        return tag.toString();
    }

    /**
     * Values under 5000 ms become the 30000 ms default; 3000 and 0 both give 30000, and 8000 stays
     * 8000. There is no upper cap.
     */
    public int formatTimeout(int timeoutMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, this, changeQuickRedirect, false, 6962, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (timeoutMs < kMinTimeout) {
            timeoutMs = kDefaultTimeout;
        }
        LogUtils.d("IMSubHttpClientV2", "timeout = " + timeoutMs);
        return timeoutMs;
    }

    private String filterUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6963, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("restapi/soa2") && url.trim().startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        return url;
    }

    /**
     * Splits a /restapi/soa2 URL into (service, code), or returns null. Example:
     * "/restapi/soa2/12345/json/getFoo" and "/restapi/soa2/12345/getFoo.json" both give ("12345",
     * "getFoo").
     */
    private Pair<String, String> parseSOACode(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6964, new Class[]{String.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        try {
            Uri uri = Uri.parse(url);
            // Any other path falls through to return null; a URL with too few segments throws
            // inside the try, which is logged, and null is returned.
            if (uri.getPath().startsWith("/restapi/soa2")) {
                List<String> paths = uri.getPathSegments();
                // Segment 0 is "restapi", segment 1 is "soa2", and segment 2 is the service.
                String service = paths.get(2);
                String code;
                // The code is the segment after "json", or a segment with its ".json" suffix
                // removed.
                if (paths.get(3).equals("json")) {
                    code = paths.get(4);
                } else if (paths.get(3).contains(".json")) {
                    code = paths.get(3).replace(".json", "");
                } else {
                    //其他格式：取服务名之后、参数之前的部分
                    code = url.substring(url.indexOf(service) + service.length(), url.length());
                    // Fallback: takes the text after the first occurrence of the service string
                    // and cuts it at "?". Example: ".../soa2/12345/getFoo?x=1" gives "/getFoo",
                    // with its leading slash kept.
                    if (!TextUtils.isEmpty(code) && code.contains("?")) {
                        code = code.substring(0, code.indexOf("?"));
                    }
                }
                if (!TextUtils.isEmpty(service) && !TextUtils.isEmpty(code)) {
                    return new Pair<String, String>(service, code);
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            // Parse errors are logged and end with the null return below.
            LogUtil.e("error when parse soa code", e.getMessage(), e);
        }

        return null;
    }
     X509TrustManager mTrustManager = new X509TrustManager() {
        public static ChangeQuickRedirect changeQuickRedirect;

        //HTTPS
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (PatchProxy.proxy(new Object[]{chain, authType}, this, changeQuickRedirect, false, 6974, new Class[]{X509Certificate[].class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                chain[0].checkValidity();
            } catch (Exception e) {
                LogUtil.e("checkServerTrusted", "-------Certificate not valid or trusted----=" + e.getMessage());
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };


    /**
     * Runs each request's timeout on sharedThread. The request and call fields are set by
     * wrapCallbackWithTimeout before any message is sent.
     */
    public static class OkHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Request request;
        public Call call;

        OkHandler(Looper looper) {
            super(looper);
        }

        /**
         * Handles the delayed timeout message whose obj is the wrapper callback.
         */
        public void handleMessage(Message paramMessage) {
            if (PatchProxy.proxy(new Object[]{paramMessage}, this, changeQuickRedirect, false, 6975, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            ((CallbackWithTimeout) paramMessage.obj).onFailure(call, timeoutException);
            // Reports the timeout first, then cancels. The cancel makes OkHttp report a failure,
            // which the wrapper's finished flag then discards.
            if (call != null) {
                call.cancel();//http time out
            }
        }
    }

    /**
     * The per-request timeout record kept in requestsHashMap, from enqueue until the call
     * finishes.
     */
    public static class RequestSaveBean {
        public OkHandler mOkHandler;
        public Message message;
        public int time;
        public long startTime;
        public long inqueueTime;
    }

    /**
     * A no-op okhttp3.Callback base that only wrapCallbackWithTimeout subclasses; its private
     * constructor stops other code from creating it.
     */
    public static class CallbackWithTimeout implements okhttp3.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CallbackWithTimeout() {
        }

        public void onFailure(Call call, IOException e) {

        }

        public void onResponse(Call call, Response response) throws IOException {

        }
    }

    /**
     * Holds what uploadNext needs to send a queued video later: the original callback, the built
     * request and its timeout in ms.
     */
    public static class VideoRequestInfo {
        CtripHTTPCallbackV2 callback;
        Request request;
        int timeout;

        public VideoRequestInfo(CtripHTTPCallbackV2 callback, Request request, int timeout) {
            this.callback = callback;
            this.request = request;
            this.timeout = timeout;
        }
    }
     // http request callback
    public interface HttpResponseObserver {

        /**
         * Called after a response with a status from 200 to 299 is handed on, with the request
         * URL.
         */
        public void onSuccess(String url);

        /**
         * Called with the URL and the exception for transport failures, timeouts and non-2xx
         * responses, but not for canceled calls.
         */
        public void onFailed(String url, Exception e);

    }
}
