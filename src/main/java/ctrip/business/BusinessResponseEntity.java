// Stand-in for the maker's ctrip.business.BusinessResponseEntity (not in the first commit), written by this project.
package ctrip.business;

import ctrip.business.comm.TaskFailEnum;

import java.util.Map;

/** The outcome of one SOTP request: state "0" success, "1" failed with a code, "2" cancelled. */
public class BusinessResponseEntity implements Cloneable {
    /**
     * Public and written directly, outside the setters. clone copies it along with the private
     * fields.
     */
    public ErrorCodeFromServerEnum errorCodeFromServer;
    public String responseJsonString;
    private CtripBusinessBean responseBean;
    /**
     * Empty until set, which is none of the three states the class documents.
     */
    private String responseState = "";
    /**
     * Defaults to 0.
     */
    private int errorCode;
    private String errorInfo = "";
    /**
     * Null until setFailType is called.
     */
    private TaskFailEnum failType;
    private String traceId = "";
    private String traceIDV2 = "";
    private String tripTraceId = "";
    private String connectionID = "";
    private long responseLength;
    private String gateRegion = "";
    /**
     * Defaults to -1, so an unset time stays distinct from 0.
     */
    private long cachedTime = -1;
    /**
     * Typed as Object, so callers must cast it to the task type they stored.
     */
    private Object task;
    private Map<String, String> extLogInfo;

    /**
     * False unless setFromRoad(true) is called.
     */
    private boolean fromRoad;

    /** Whether this answer was shared from an identical request already on its way. */
    public boolean isFromRoad() {
        return fromRoad;
    }

    public void setFromRoad(boolean fromRoad) {
        this.fromRoad = fromRoad;
    }

    /** A shallow copy: the response bean is shared. */
    @Override
    public BusinessResponseEntity clone() {
        try {
            // Object.clone copies each field by value. Besides the bean, the extLogInfo map and
            // the task are shared with the original, so writing into the clone's map changes the
            // original's.
            return (BusinessResponseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch is unreachable. The AssertionError
            // marks that path.
            throw new AssertionError(e);
        }
    }

    /**
     * Each call returns a new entity with the defaults above.
     */
    public static BusinessResponseEntity getInstance() {
        return new BusinessResponseEntity();
    }

    public CtripBusinessBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(CtripBusinessBean responseBean) {
        this.responseBean = responseBean;
    }

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceIDV2() {
        return traceIDV2;
    }

    public void setTraceIDV2(String traceIDV2) {
        this.traceIDV2 = traceIDV2;
    }

    public String getTripTraceId() {
        return tripTraceId;
    }

    public void setTripTraceId(String tripTraceId) {
        this.tripTraceId = tripTraceId;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(String connectionID) {
        this.connectionID = connectionID;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public String getGateRegion() {
        return gateRegion;
    }

    public void setGateRegion(String gateRegion) {
        this.gateRegion = gateRegion;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    public void setCachedTime(long cachedTime) {
        this.cachedTime = cachedTime;
    }

    public Object getTask() {
        return task;
    }

    public void setTask(Object task) {
        this.task = task;
    }

    public Map<String, String> getExtLogInfo() {
        return extLogInfo;
    }

    public void setExtLogInfo(Map<String, String> extLogInfo) {
        // Stores the caller's map itself, not a copy.
        this.extLogInfo = extLogInfo;
    }
}
