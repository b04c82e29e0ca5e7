// Stand-in for the maker's ctrip.business.comm.Task (not in the first commit), written by this project.
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.cache.CacheConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** One SOTP request on its way: what is sent, where, how long each step took and how it ended. */
public class Task {
    /**
     * Shared by every Task in the process; each constructor call takes the next value from it, so
     * the first task gets 1 and the next gets 2, even when tasks are made on different threads.
     */
    private static final AtomicInteger serials = new AtomicInteger();
    private final BusinessRequestEntity requestEntity;
    private final int serialNumber = serials.incrementAndGet();
    private SocketConnection connection;
    /**
     * Stays NORMAL unless setConnectionType is called, so a task that is never routed elsewhere
     * reports the normal connection type.
     */
    private AsyncConnection.ConnectionType connectionType = AsyncConnection.ConnectionType.NORMAL;
    private RequestDataBean requestDataBean;
    private ResponseDataBean responseDataBean;
    /**
     * Starts as NO_FAIL so that a fresh task counts as successful in isSuccess until a failure, a
     * cancel or an exception is recorded.
     */
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    private Exception exception;
    private byte[] requestData;
    private byte[] serializedRequestBodyData;
    private long serializedRequestBodyDataTime;
    private String httpOperation = "";
    private String httpServiceCode = "";
    private String ipForLog = "";
    private String realIpForLog = "";
    private String portString = "";
    private String serverIpFrom = "";
    private String connectionID = "";
    /**
     * Final and handed out as the live list by getUsedAddress, so callers add addresses straight
     * into it; it is not synchronized.
     */
    private final List<String> usedAddress = new ArrayList<>();
    private long startTime;
    private long endTime;
    private long startTimeMills;
    /**
     * Taken when the Task object is built, not when it is put into any queue; nothing in this
     * class changes it afterwards.
     */
    private long inQueueTimeMills = System.currentTimeMillis();
    private long connectionTime;
    private long connectionWaitTime;
    private long connectAliveTime;
    private long sendStartTime;
    private long sendTime;
    private long receiveTime;
    private long requestWaitTime;
    private long responseWaitTime;
    private long responseHandleTime;
    private long responseCallbackQueueTime;
    private long serializationTime;
    private long deserializationTime;
    private long encodeTime;
    private long serviceTime;
    private long responseLength;
    private boolean canceled;
    private boolean fromCache;
    private boolean onLoad;
    private boolean retried;
    private boolean forceUseCellular;
    /**
     * Only changed through setDataError; none of the status methods in this class read it.
     */
    private boolean dataError;

    /** Told once the task has ended, however it ended. */
    public interface TaskFinishCallback {
        /**
         * Takes no arguments, so the listener learns how the task ended by reading the task
         * itself, for example through isSuccess and getFailType.
         */
        void onFinish();
    }

    /**
     * The entity may be null; getBusinessCode, getToken, getTraceIDV2 and getCacheLocation check
     * for that and fall back to "" or null instead of throwing.
     */
    public Task(BusinessRequestEntity requestEntity) {
        this.requestEntity = requestEntity;
    }

    public BusinessRequestEntity getRequestEntity() {
        return requestEntity;
    }

    /**
     * The counter value as decimal text, so the twelfth task made in the process gives "12".
     */
    public String getSerialNumberString() {
        return String.valueOf(serialNumber);
    }

    public String getBusinessCode() {
        // Gives "" when either the entity or its request bean is missing; otherwise the bean's
        // real service code, for example "95000001" when the bean is a ClientIDRequest.
        return requestEntity == null || requestEntity.getRequestBean() == null ? "" : requestEntity.getRequestBean().getRealServiceCode();
    }

    public String getToken() {
        return requestEntity == null ? "" : requestEntity.getToken();
    }

    public String getTraceIDV2() {
        return requestEntity == null ? "" : requestEntity.getTraceIDV2();
    }

    public String getApiVersion() {
        // Fixed at "1" for every task, whatever its request.
        return "1";
    }

    public CacheConfig.CacheLocation getCacheLocation() {
        // Null when there is no entity or no cache config, so callers must handle a null location
        // as well as the config's own value.
        CacheConfig config = requestEntity == null ? null : requestEntity.getCacheConfig();
        return config == null ? null : config.cacheLocation;
    }

    /** Steps a test run records for the log. */
    public List<String> testSteps;

    /** The server's error code of a failed response, or 0. */
    private int serverErrorCode() {
        // Only a response whose code is RESPONSE_CODE_FAIL gives its server error code; no
        // response, or any other response code, gives 0. Each should method below compares this
        // one number with a single server exception constant.
        return responseDataBean != null && responseDataBean.getResponseCode() == ResponseDataBean.RESPONSE_CODE_FAIL ? responseDataBean.getErrorCode() : 0;
    }

    public boolean shouldAntiBot() {
        return serverErrorCode() == ctrip.business.ServerExceptionDefine.EXP_ANTI_BOT;
    }

    public boolean shouldLimit() {
        return serverErrorCode() == ctrip.business.ServerExceptionDefine.EXP_LIMIT;
    }

    public boolean shouldForceUpdate() {
        return serverErrorCode() == ctrip.business.ServerExceptionDefine.EXP_FORCE_UPDATE;
    }

    public boolean shouldAuthFailed() {
        return serverErrorCode() == ctrip.business.ServerExceptionDefine.EXP_AUTH_FAILED;
    }

    /** The fail type's number as text, e.g. TIMEOUT_FAIL gives "3". */
    public static String getFailCodeDesc(TaskFailEnum failType) {
        // A null fail type is reported as "0", the same text NO_FAIL gives.
        return String.valueOf(failType == null ? 0 : failType.getCode());
    }

    /** Frames the serialized body as the request bytes to send. */
    public void buildRequest(byte[] body) {
        // The head and head prefix are empty arrays, so the bytes sent are the body alone. This
        // replaces any RequestDataBean set earlier, and requestData then points to the same array
        // as bean.body.
        RequestDataBean bean = new RequestDataBean();
        bean.body = body;
        bean.head = new byte[0];
        bean.headPrefix = new byte[0];
        requestDataBean = bean;
        requestData = body;
    }

    public boolean isSuccess() {
        // All three conditions must hold. A canceled task counts as failed even with NO_FAIL, and
        // a stored exception alone is enough: NO_FAIL together with an IOException still gives
        // false.
        return !canceled && failType == TaskFailEnum.NO_FAIL && exception == null;
    }

    public String getFailTypeCode() {
        // Wraps the number in brackets, so TIMEOUT_FAIL gives "(3)" and NO_FAIL gives "(0)"; only
        // a null fail type gives "".
        return failType == null ? "" : "(" + failType.getCode() + ")";
    }

    public long getRequestCount() {
        // Gives 0 until a connection is set; after that it reads the connection's own count on
        // every call.
        return connection == null ? 0 : connection.getRequestCount();
    }

    public SocketConnection getConnection() {
        return connection;
    }

    public void setConnection(SocketConnection connection) {
        this.connection = connection;
    }

    public AsyncConnection.ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(AsyncConnection.ConnectionType type) {
        connectionType = type;
    }

    public RequestDataBean getRequestDataBean() {
        return requestDataBean;
    }

    public void setRequestDataBean(RequestDataBean bean) {
        requestDataBean = bean;
    }

    public ResponseDataBean getResponseDataBean() {
        return responseDataBean;
    }

    public void setResponseDataBean(ResponseDataBean bean) {
        responseDataBean = bean;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception e) {
        exception = e;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public void setRequestData(byte[] data) {
        requestData = data;
    }

    public byte[] getSerializedRequestBodyData() {
        return serializedRequestBodyData;
    }

    public void setSerializedRequestBodyData(byte[] data) {
        serializedRequestBodyData = data;
    }

    public long getSerializedRequestBodyDataTime() {
        return serializedRequestBodyDataTime;
    }

    public String getHttpOperation() {
        return httpOperation;
    }

    public void setHttpOperation(String s) {
        httpOperation = s;
    }

    public String getHttpServiceCode() {
        return httpServiceCode;
    }

    public void setHttpServiceCode(String s) {
        httpServiceCode = s;
    }

    /**
     * Holds the received bytes through getResponseData and setResponseData, separately from the
     * ResponseDataBean.
     */
    private byte[] responseData;

    /**
     * Reads the same portString field as getPortString, so a value set through either setter is
     * seen by both getters.
     */
    public String getPortForLog() {
        return portString;
    }

    /**
     * Writes the field that setPortString also writes, so the later of the two calls decides the
     * value.
     */
    public void setPortForLog(String s) {
        portString = s;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public void setResponseData(byte[] data) {
        responseData = data;
    }

    public String getIpForLog() {
        return ipForLog;
    }

    public void setIpForLog(String s) {
        ipForLog = s;
    }

    public String getRealIpForLog() {
        return realIpForLog;
    }

    public void setRealIpForLog(String s) {
        realIpForLog = s;
    }

    public String getPortString() {
        return portString;
    }

    public void setPortString(String s) {
        portString = s;
    }

    public String getServerIpFrom() {
        return serverIpFrom;
    }

    public void setServerIpFrom(String s) {
        serverIpFrom = s;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(String s) {
        connectionID = s;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller stay on the task.
     */
    public List<String> getUsedAddress() {
        return usedAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long t) {
        startTime = t;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long t) {
        endTime = t;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long t) {
        startTimeMills = t;
    }

    public long getInQueueTimeMills() {
        return inQueueTimeMills;
    }

    public long getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(long t) {
        connectionTime = t;
    }

    public long getConnectionWaitTime() {
        return connectionWaitTime;
    }

    public void setConnectionWaitTime(long t) {
        connectionWaitTime = t;
    }

    public long getConnectAliveTime() {
        // For an SOTPConnection the connection's alive time is parsed from its text, and text that
        // is not a number throws NumberFormatException. Any other connection, or none, gives the
        // stored field.
        return connection instanceof ctrip.business.sotp.SOTPConnection ? Long.parseLong(((ctrip.business.sotp.SOTPConnection) connection).getConnectAliveTime()) : connectAliveTime;
    }

    public long getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(long t) {
        sendStartTime = t;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long t) {
        sendTime = t;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long t) {
        receiveTime = t;
    }

    public long getRequestWaitTime() {
        return requestWaitTime;
    }

    public long getResponseWaitTime() {
        return responseWaitTime;
    }

    public long getResponseHandleTime() {
        return responseHandleTime;
    }

    public long getResponseCallbackQueueTime() {
        return responseCallbackQueueTime;
    }

    public long getSerializationTime() {
        return serializationTime;
    }

    public void setSerializationTime(long t) {
        serializationTime = t;
    }

    public long getDeserializationTime() {
        return deserializationTime;
    }

    public void setDeserializationTime(long t) {
        deserializationTime = t;
    }

    public long getEncodeTime() {
        return encodeTime;
    }

    public void setEncodeTime(long t) {
        encodeTime = t;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long t) {
        serviceTime = t;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(long length) {
        responseLength = length;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Setting this to true makes isSuccess false from then on, whatever the fail type or exception
     * say.
     */
    public void setCanceled(boolean b) {
        canceled = b;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Marks that the answer came from the cache; none of the status methods in this class look at
     * it.
     */
    public void setFromCache(boolean b) {
        fromCache = b;
    }

    public boolean isOnLoad() {
        return onLoad;
    }

    public void setOnLoad(boolean b) {
        onLoad = b;
    }

    public boolean isRetried() {
        return retried;
    }

    public boolean isForceUseCellular() {
        return forceUseCellular;
    }

    public boolean isDataError() {
        return dataError;
    }

    /**
     * Setting this flag changes neither isSuccess nor the fail type, so a caller that treats bad
     * data as a failure must also call setFailType.
     */
    public void setDataError(boolean b) {
        dataError = b;
    }
}
