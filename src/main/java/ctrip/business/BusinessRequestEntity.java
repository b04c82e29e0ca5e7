// Stand-in for the maker's ctrip.business.BusinessRequestEntity (not in the first commit), written by this project.
package ctrip.business;

import ctrip.business.cache.CacheConfig;
import ctrip.business.util.CommEncodingType;

import java.util.Map;
import java.util.UUID;

/** One SOTP request: the body bean, how to send it and the ids that trace it. */
public class BusinessRequestEntity {
    /** Sent ahead of need (a preload), not for a page the user waits on. */
    public boolean isPreLoad;
    /**
     * Stays null when the entity comes from the no-argument getInstance, until setRequestBean is
     * called.
     */
    private CtripBusinessBean requestBean;
    private Class<?> responseClass;
    /**
     * Starts as an empty string rather than null, as do traceID, httpOperation and
     * httpServiceCode.
     */
    private String token = "";
    private String traceID = "";
    /**
     * A random UUID fixed at construction, final and without a setter. Each entity carries its own
     * value, unchanged for its whole life.
     */
    private final String traceIDV2 = UUID.randomUUID().toString();
    /**
     * The same kind of random UUID with its dashes removed, so it is 32 hex characters instead of
     * 36.
     */
    private final String tripTraceId = UUID.randomUUID().toString().replace("-", "");
    private boolean shortConn;
    private boolean protocolBuffer;
    /**
     * Defaults to Normal, but the three-argument getInstance overwrites it, with null if null is
     * passed.
     */
    private CommEncodingType commEncodingType = CommEncodingType.Normal;
    private String httpOperation = "";
    private String httpServiceCode = "";
    /**
     * Stored and returned as the same map object, so changes made through either side show in
     * both.
     */
    private Map<String, String> logExtInfo;
    /**
     * Null until setCacheConfig is called.
     */
    private CacheConfig cacheConfig;
    /**
     * Defaults to 15000. Neither getInstance overload changes it.
     */
    private int timeoutInterval = 15000;

    /**
     * Each call returns a new entity with all defaults, including freshly generated trace ids.
     */
    public static BusinessRequestEntity getInstance() {
        return new BusinessRequestEntity();
    }

    /**
     * Only the body bean, encoding type and response class are set. Every other field keeps its
     * default.
     */
    public static BusinessRequestEntity getInstance(CtripBusinessBean requestBean, CommEncodingType encodingType, Class<?> responseClass) {
        BusinessRequestEntity entity = new BusinessRequestEntity();
        entity.requestBean = requestBean;
        entity.commEncodingType = encodingType;
        entity.responseClass = responseClass;
        return entity;
    }

    public CtripBusinessBean getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        this.requestBean = requestBean;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public String getTraceIDV2() {
        return traceIDV2;
    }

    public String getTripTraceId() {
        return tripTraceId;
    }

    public boolean isShortConn() {
        return shortConn;
    }

    public void setShortConn(boolean shortConn) {
        this.shortConn = shortConn;
    }

    public boolean isProtocolBuffer() {
        return protocolBuffer;
    }

    public void setProtocolBuffer(boolean protocolBuffer) {
        this.protocolBuffer = protocolBuffer;
    }

    public CommEncodingType getCommEncodingType() {
        return commEncodingType;
    }

    public void setCommEncodingType(CommEncodingType commEncodingType) {
        this.commEncodingType = commEncodingType;
    }

    public String getHttpOperation() {
        return httpOperation;
    }

    public void setHttpOperation(String httpOperation) {
        this.httpOperation = httpOperation;
    }

    public String getHttpServiceCode() {
        return httpServiceCode;
    }

    public void setHttpServiceCode(String httpServiceCode) {
        this.httpServiceCode = httpServiceCode;
    }

    public Map<String, String> getLogExtInfo() {
        return logExtInfo;
    }

    public void setLogExtInfo(Map<String, String> logExtInfo) {
        this.logExtInfo = logExtInfo;
    }

    public int getTimeoutInterval() {
        return timeoutInterval;
    }

    public void setTimeoutInterval(int timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }
}
