/*
 * Implements the four steps of a multipart video upload: obtain an upload id and host, send each
 * file block, query which blocks the server holds, and ask the server to finish. Creating the id,
 * querying status and completing go asynchronously through the shared CTHTTPClient singleton and
 * report through UploadCallback with a VideoUploadRequestResult code. Block upload instead runs
 * synchronously on the caller's thread through an OkHttp client owned by this instance, and
 * reports through a BlockUploadCallback. Every step after createUploadId finds the server host by
 * passing the uploadId to VideoUploadStatusManager, which also receives per-block progress. Server
 * replies count as successful only when their Code is 2000; HTTP error statuses, network failures
 * and, for createUploadId, auth codes each map to their own result code.
 */
package app.videoupload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.business.videoupload.bean.VideoBlockUploadStatus;
import ctrip.business.videoupload.bean.VideoFileUploadErrorMessage;
import ctrip.business.videoupload.bean.VideoUploadRequestResult;
import ctrip.business.videoupload.http.request.BlockUploadStatusListRequestV3;
import ctrip.business.videoupload.http.request.CreateUploadIdRequestV3;
import ctrip.business.videoupload.http.request.UploadCompleteRequestV3;
import ctrip.business.videoupload.http.request.VideoProgressRequestBodyV3;
import ctrip.business.videoupload.http.response.CreateUploadIdResponseV3;
import ctrip.business.videoupload.http.response.GetBlockUploadStatusResponseV3;
import ctrip.business.videoupload.http.response.UploadBaseHttpResponseV3;
import ctrip.business.videoupload.http.response.VideoUploadCompleteResponse;
import ctrip.business.videoupload.http.response.VideoUploadCompleteResponseV3;
import ctrip.business.videoupload.manager.VideoUploadStatusManager;
import ctrip.business.videoupload.util.VideoUploadFileUtil;

import java.io.File;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import uploadlistener.UploadProgressListener;
import uploadmodel.BlockUploadStatus;
import uploadmodel.UploadIdInfo;
import app.support.NepheleAuthUtil;
import app.support.VideoUploadUrlBuilder;

/**
 * 视频上传（multipart分片上传） API 实现类
 * 封装底层网络请求细节
 */
public class VideoUploadClient implements VideoUploadApi {

    /**
     * Multipart 上传客户端
     * <p>
     * 该类基于 OkHttp + CTHTTP 网络框架实现视频分片上传的核心流程，主要职责包括：
     * <ul>
     *   <li>创建 uploadId</li>
     *   <li>分块上传视频文件</li>
     *   <li>查询已上传分片状态</li>
     *   <li>完成上传（文件合并）</li>
     * </ul>
     *
     * <p>
     * 设计说明：
     * <ul>
     *   <li>分片上传使用 OkHttp 直接发起</li>
     *   <li>辅助请求（创建 uploadId、查询状态、完成上传）使用 CTHTTP 框架发送</li>
     *   <li>上传过程中通过 UploadProgressListener 回调进度</li>
     * </ul>
     *
     * <p>
     * 错误处理策略：
     * <ul>
     *   <li>网络错误（DNS、SSL）单独识别为 VIDEO_BLOCK_UPLOAD_STATUS_NETWORK_ERROR</li>
     *   <li>请求失败或响应不合法返回 VIDEO_BLOCK_UPLOAD_STATUS_FAILED</li>
     *   <li>参数错误返回 VIDEO_BLOCK_UPLOAD_STATUS_FAILED 及 PARAM_ERROR 描述</li>
     * </ul>
     *
     * 上传器交互时序图：
     * <pre>
     * Client        Server
     * | -- create uploadId --> |
     * | <-- uploadId -------- |
     * | -- upload part #1 -->  |
     * | <-- part status ----- |
     * | -- upload part #2 -->  |
     * | <-- part status ----- |
     * | -- get block status ->|
     * | <-- complete? ------ |
     * | -- complete upload -->|
     * | <-- result URL ------|
     * </pre>
     */
    private OkHttpClient httpClient;
    /**
     * Fixed for the life of the client; in this class it is attached as the Authorization header
     * only to the createUploadId request, via setAuthHeader.
     */
    private final String authToken;

    /**
     * @param authToken 请求头 Authorization 的值
     */
    public VideoUploadClient(String authToken) {
        // The token is stored before the OkHttp client is built, so an instance is usable as soon
        // as the constructor returns.
        this.authToken = authToken;
        // Each VideoUploadClient builds its own OkHttp client, which only uploadVideoBlock uses;
        // the other requests go through CTHTTPClient instead.
        initHttpClient();
    }

    /**
     * 初始化 OkHttp 客户端，用于执行文件分块上传。
     * <p>
     * 配置说明：
     * <ul>
     *   <li>启用超时控制（connect/read/write）</li>
     *   <li>禁用 HTTP/2（强制使用 HTTP/1.1）</li>
     *   <li>设置连接池参数</li>
     * </ul>
     */
    private void initHttpClient() {
        // Each of the three timeouts is 120000 ms, i.e. two minutes per connect, read or write
        // phase of a single block request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时
        builder.connectTimeout(120000, TimeUnit.MILLISECONDS);
        builder.readTimeout(120000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(120000, TimeUnit.MILLISECONDS);
        // 设置连接池
        builder.connectionPool(new ConnectionPool(15, 60000, TimeUnit.MILLISECONDS));
        // 取消http2支持
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The connection pool above keeps up to 15 idle connections, each for 60000 ms (one
        // minute), so consecutive blocks to the same host can reuse sockets.
        httpClient = builder.build();
    }


    /**
     * 设置请求头授权信息
     */
    private void setAuthHeader(CTHTTPRequest request, String authHeaderValue) {
        // A null request or an empty token leaves the request untouched, so no Authorization
        // header is sent at all.
        if (request == null || TextUtils.isEmpty(authHeaderValue)) {
            return;
        }
        // The existing header map is reused when present so other headers survive; a fresh map is
        // needed when the request has none.
        Map<String, String> headers = request.getHttpHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        // put replaces any Authorization value already on the request.
        headers.put("Authorization", authHeaderValue);
        // Written back explicitly because the map may be the new one created just above rather
        // than the request's own.
        request.httpHeaders(headers);
    }

    /**
     * 创建弱网配置（App 在后台时也发送）。
     */
    private BadNetworkConfig createBadNetworkConfig() {
        // A new config is made for every request, so one request's settings never leak into
        // another.
        BadNetworkConfig badNetworkConfig = new BadNetworkConfig(true);
        badNetworkConfig.sendWhenAppIsBackground = true;
        return badNetworkConfig;
    }

    /**
     * 判断分块上传响应是否表示成功。
     * <p>
     * 成功条件：
     * <ul>
     *   <li>HTTP 状态码为 200，且响应体中 Code 为 2000</li>
     * </ul>
     *
     * @param response 上传分块时返回的 HTTP 响应。
     * @return true 表示上传成功，false 表示失败。
     */
    private boolean isBlockUploadSuccess(Response response) {
        // Any non-200 status or an empty body counts as failure before the body is read.
        if (response == null || response.code() != 200 || response.body() == null) {
            return false;
        }
        try {
            BufferedSource source = response.body().source();
            // Buffers the entire body so it can be inspected without consuming it.
            source.request(Long.MAX_VALUE);
            // Reading from a clone leaves the original buffer intact, which lets uploadVideoBlock
            // call response.body().string() afterwards to get the same text.
            Buffer bufferClone = source.buffer().clone();
            Charset charset = Charset.forName("UTF-8");
            String returnStr = bufferClone.readString(charset);
            if (TextUtils.isEmpty(returnStr)) {
                return false;
            }

            // A body without a Code key, or one that fails to parse, falls through to return
            // false.
            JSONObject returnJSON = JSON.parseObject(returnStr);
            if (returnJSON.containsKey("Code")) {
                int responseCode = returnJSON.getInteger("Code");
                // Example: body {"Code":2000} gives true; {"Code":4005} gives false.
                return (2000 == responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // --- 解析响应数据到 Bean ---

    private BlockUploadStatus parseBlockStatus(GetBlockUploadStatusResponseV3.GetBlockUploadStatusContent content) {
        // A null content yields a null status, and that null is what getBlockUploadStatus passes
        // to the callback on success.
        if (content == null) {
            return null;
        }
        BlockUploadStatus status = new BlockUploadStatus();
        status.totalSize = content.total_size;
        status.partSize = content.part_size;
        // parts is copied as the same reference, not duplicated.
        status.parts = content.parts;
        status.complete = content.complete;
        // The nested completion info, when the server includes it, becomes completeInfo with the
        // same mapping as completeUpload's result.
        status.completeInfo = parseCompleteContent(content.info);
        return status;
    }

    /**
     * Converts the server's completion content into the bean handed to callers; returns null for
     * null content.
     */
    private VideoUploadCompleteResponse parseCompleteContent(VideoUploadCompleteResponseV3.VideoUploadCompleteContent content) {
        if (content == null) {
            return null;
        }
        VideoUploadCompleteResponse result = new VideoUploadCompleteResponse();
        result.file_name = content.file_name;
        // The caller-facing url field is filled from the server's preview_url.
        result.url = content.preview_url; // Note field name difference
        result.size = content.size;
        result.video = content.video;
        result.audio = content.audio;
        return result;
    }

    // --- VideoUploadApi 接口实现 ---

    @Override
    public void createUploadId(String fileName, long fileSize, long partSize, final UploadCallback callback) {
        // With no callback there is nowhere to report, so nothing is sent.
        if (callback == null) return;
        // Zero sizes pass this check; only an empty name or negative sizes are rejected, with null
        // as the result data.
        if (TextUtils.isEmpty(fileName) || fileSize < 0 || partSize < 0) {
            callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null);
            return;
        }

        CreateUploadIdRequestV3 request = new CreateUploadIdRequestV3(fileName, fileSize, partSize);
        CTHTTPRequest ctRequest = CTHTTPRequest.buildHTTPRequest(request.getUrl(), request, CreateUploadIdResponseV3.class);
        ctRequest.setBadNetworkConfig(createBadNetworkConfig());
        setAuthHeader(ctRequest, this.authToken);

        CTHTTPClient.getInstance().sendRequest(ctRequest, new CTHTTPCallback<CreateUploadIdResponseV3>() {
            @Override
            public void onError(CTHTTPError ctError) {
                // Status codes 400 through 600 inclusive are treated as server-side failures; a
                // null error or any other status is reported as a network error. Example: 503
                // gives FAILED, 0 gives NETWORK_ERROR.
                if (ctError != null && ctError.statusCode >= 400 && ctError.statusCode <= 600) {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, ctError);
                } else {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR, ctError);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<CreateUploadIdResponseV3> response) {
                CreateUploadIdResponseV3 resp = response.responseBean;
                // Success needs both Code 2000 and non-null Content, so a 2000 reply without
                // Content falls to the later branches.
                if (isSuccessResponse(resp)) {
                    // The returned host is what later steps look up through
                    // VideoUploadStatusManager by upload id.
                    UploadIdInfo uploadInfo = new UploadIdInfo(resp.Content.upload_id, resp.Content.upload_host);
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS, uploadInfo);
                } else if (isAuthErrorCode(resp)){ // Check for auth error
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_AUTH_CHECK_FAIL, response);
                }
                 else {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, response);
                }
            }
        });
    }

    @Override
    public void uploadVideoBlock(String uploadId, File videoFile, int blockIndex, final VideoUploadStatusManager.BlockUploadCallback callback) {
        // Unlike the other methods, this one returns only after the HTTP call finishes, so it must
        // run off the main thread.
        if (callback == null) return;

        // upload_id 和 part_number 错误 或者 file 不存在 判定为失败
        if (videoFile == null || !videoFile.exists() || TextUtils.isEmpty(uploadId) || blockIndex < 0) {
            callback.onBlockUploadResult(uploadId, blockIndex, VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_FAILED,
                    VideoFileUploadErrorMessage.VIDEO_FILE_UPLOAD_ERROR_MESSAGE_PARAM_ERROR.errorDetail, "uploadVideoBlock param error");
            return;
        }

        // Server part numbers are one-based: blockIndex 0 is sent as part 1, blockIndex 4 as part
        // 5.
        int partNumber = blockIndex + 1; // Calculate part number
        try {
            // The whole block is read into a byte array; that same array is both sent and hashed
            // for the Content-MD5 header.
            byte[] blockData = VideoUploadFileUtil.getBlockData(videoFile, blockIndex);

            VideoProgressRequestBodyV3 progressRequestBody = new VideoProgressRequestBodyV3(
                    MediaType.parse("application/json"),
                    blockData,
                    new UploadProgressListener() {
                        @Override
                        public void onProgress(long startPos, long endPos, long totalSize, boolean isSuccess) {
                            // Progress is reported under the zero-based blockIndex, not the
                            // one-based partNumber used in the URL.
                            VideoUploadStatusManager.updateUploadProgress(uploadId, startPos, blockIndex, endPos, totalSize, isSuccess);
                        }
                    });

            // The host comes from what VideoUploadStatusManager holds for this uploadId, so the id
            // must be registered there before blocks are sent.
            String blockUrl = VideoUploadUrlBuilder.buildMultipartUploadUrl(VideoUploadStatusManager.getUploadHostByUploadId(uploadId), uploadId, partNumber);

            Request request = new Request.Builder()
                    .url(blockUrl)
                    .post(progressRequestBody)
                    .addHeader("Content-MD5", VideoUploadFileUtil.getBlockMD5(blockData))
                    .build();

            // execute blocks the calling thread until the response arrives or a timeout set in
            // initHttpClient fires.
            Response response = this.httpClient.newCall(request).execute();
            if (isBlockUploadSuccess(response)) {
                // The etag handed to the callback is the full response body text, still readable
                // because isBlockUploadSuccess read only a clone of the buffer.
                String etag = new String(response.body().string());
                callback.onBlockUploadResult(uploadId, blockIndex, VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_SUCCESS, etag, "");
            } else {
                // On failure the body text, or null when there is no body, becomes the error
                // message.
                String errorMsg = response.body() == null ? null : response.body().string();
                callback.onBlockUploadResult(uploadId, blockIndex, VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_FAILED, errorMsg, "isBlockItemUploadSuccess false");
            }

        } catch (Exception e) { // Catch broader exceptions during file reading or upload
            // Only SSL and DNS lookup failures are reported as network errors; any other
            // exception, including timeouts and file read errors, is reported as FAILED.
            if (e instanceof SSLException || e instanceof UnknownHostException) { // Network related errors
                callback.onBlockUploadResult(uploadId, blockIndex, VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_NETWORK_ERROR,
                        e.getMessage(), NepheleAuthUtil.describeThrowable(e));
            } else { // Other errors (e.g., file read error)
                 callback.onBlockUploadResult(uploadId, blockIndex, VideoBlockUploadStatus.VIDEO_BLOCK_UPLOAD_STATUS_FAILED, e.getMessage(), NepheleAuthUtil.describeThrowable(e));
            }
        }
    }

    @Override
    public void getBlockUploadStatus(final String uploadId, final UploadCallback callback) {
        // Same guard order as createUploadId: no callback means nothing happens, and an empty id
        // fails with null data.
        if (callback == null) return;
        if (TextUtils.isEmpty(uploadId)) {
            callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null);
            return;
        }

        BlockUploadStatusListRequestV3 request = new BlockUploadStatusListRequestV3(VideoUploadStatusManager.getUploadHostByUploadId(uploadId), uploadId);
        CTHTTPRequest ctRequest = CTHTTPRequest.buildHTTPRequest(request.getUrl(), request, GetBlockUploadStatusResponseV3.class);
        ctRequest.setBadNetworkConfig(createBadNetworkConfig());
        // The status query is sent as GET; the other two CTHTTP requests keep the builder's
        // default method.
        ctRequest.method(CTHTTPRequest.HTTPMethod.GET);

        CTHTTPClient.getInstance().sendRequest(ctRequest, new CTHTTPCallback<GetBlockUploadStatusResponseV3>() {
            @Override
            public void onError(CTHTTPError ctError) {
                if (ctError != null && ctError.statusCode >= 400 && ctError.statusCode <= 600) {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, ctError);
                } else {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR, ctError);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<GetBlockUploadStatusResponseV3> response) {
                GetBlockUploadStatusResponseV3 resp = response.responseBean;
                // Any reply other than Code 2000 with content, including auth codes, is reported
                // here as a plain failure.
                if (isSuccessResponse(resp)) {
                    BlockUploadStatus blockStatus = parseBlockStatus(resp.content);
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS, blockStatus);
                } else {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, response);
                }
            }
        });
    }

    @Override
    public void completeUpload(String uploadId, boolean finishUpload, String comment, final UploadCallback callback) {
         // An empty uploadId fails immediately with null data, without a request.
         if (callback == null) return;
         if (TextUtils.isEmpty(uploadId)) {
            callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, null);
            return;
        }

        // finishUpload is not used here
        UploadCompleteRequestV3 request = new UploadCompleteRequestV3(VideoUploadStatusManager.getUploadHostByUploadId(uploadId), uploadId, comment);
        // The comment argument travels inside the request body object; finishUpload has no effect
        // on what is sent.
        CTHTTPRequest ctRequest = CTHTTPRequest.buildHTTPRequest(request.getUrl(), request, VideoUploadCompleteResponseV3.class);
        ctRequest.setBadNetworkConfig(createBadNetworkConfig());

        CTHTTPClient.getInstance().sendRequest(ctRequest, new CTHTTPCallback<VideoUploadCompleteResponseV3>() {
            @Override
            public void onError(CTHTTPError ctError) {
                 if (ctError != null && ctError.statusCode >= 400 && ctError.statusCode <= 600) {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, ctError);
                } else {
                    callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR, ctError);
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<VideoUploadCompleteResponseV3> response) {
                 VideoUploadCompleteResponseV3 resp = response.responseBean;
                 // On success the caller receives the mapped completion bean, whose url comes from
                 // the server's preview_url.
                 if (isSuccessResponse(resp)) {
                     VideoUploadCompleteResponse completeResult = parseCompleteContent(resp.Content);
                     callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_SUCCESS, completeResult);
                 } else {
                     callback.onResult(VideoUploadRequestResult.DATA_REQUEST_RESULT_FAILED, response);
                 }
            }
        });
    }

    /**
     * Shared by the three CTHTTP responses through their common base type; a null bean, null
     * content or any Code other than 2000 means failure.
     */
    private boolean isSuccessResponse(UploadBaseHttpResponseV3 responseBase) {
        return responseBase != null && responseBase.getContent() != null && responseBase.Code == 2000;
    }
    
    /**
     * Used only by createUploadId; a null response is not an auth error.
     */
    private boolean isAuthErrorCode(UploadBaseHttpResponseV3 responseBase) {
        if (responseBase == null) return false;
        // auth check failure codes
        int responseCode = responseBase.Code;
        // Exactly these three codes count as auth failures; any other non-2000 code is a plain
        // failure.
        return responseCode == 4004 ||
               responseCode == 4005 ||
               responseCode == 4006;
    }
}
