/*
 * Builds a loggable snapshot of one SOTP request or response and turns it into a JSONObject.
 * fromRequest and fromResponse decode the head prefix, head and body bytes with the bean's
 * charset. create then fills a new record from the task, the current thread, the calling stack
 * frame, the clock and the client id providers. logType 1 marks a request record and 2 a response
 * record. toJson maps the fields to fixed keys.
 */
package ctrip.business.comm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.config.AppInfoConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SotpLogRecord {
    /**
     * Returns null for a null bean or an unsupported charset name. All three parts share that
     * charset, so the first decode fails and nothing is built.
     */
    public static SotpLogRecord fromRequest(Task task, RequestDataBean requestDataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, requestDataBean}, null, changeQuickRedirect, true, 35889, new Class[]{Task.class, RequestDataBean.class});
        if (result.isSupported) {
            return (SotpLogRecord) result.result;
        }
        if (requestDataBean == null) {
            return null;
        }
        byte[] data = requestDataBean.body;
        byte[] head = requestDataBean.head;
        byte[] headPrefix = requestDataBean.headPrefix;
        String encoding = requestDataBean.charsetName;
        try {
            String dataHeadPrefix = new String(headPrefix, encoding);
            String dataHead = new String(head, encoding);

            String dataBody = new String(data, encoding);
            SotpLogRecord sotpBean = create(task, dataHeadPrefix, dataHead, dataBody, 1);
            return sotpBean;
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d("data_log", "UnsupportedEncodingException:" + e);
            return null;
        }
    }

    /**
     * Same steps as fromRequest, but reads through the bean's getters and tags the record with
     * logType 2.
     */
    public static SotpLogRecord fromResponse(Task task, ResponseDataBean responseDataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, responseDataBean}, null, changeQuickRedirect, true, 35890, new Class[]{Task.class, ResponseDataBean.class});
        if (result.isSupported) {
            return (SotpLogRecord) result.result;
        }
        if (responseDataBean == null) {
            return null;
        }
        byte[] headPrefix = responseDataBean.getHeadPrefixData();
        byte[] head = responseDataBean.getHeadData();
        byte[] data = responseDataBean.getBodyData();
        String encoding = responseDataBean.getCharsetName();
        try {
            String dataHeadPrefix = new String(headPrefix, encoding);
            String dataHead = new String(head, encoding);

            String dataBody = new String(data, encoding);
            SotpLogRecord sotpBean = create(task, dataHeadPrefix, dataHead, dataBody, 2);
            return sotpBean;
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d("data_log", "UnsupportedEncodingException:" + e);
            return null;
        }
    }

    /**
     * Must be called directly from fromRequest or fromResponse. buildCallerInfo(2) counts frames
     * from itself: frame 0 is buildCallerInfo, 1 is create and 2 is the method that called create.
     * Putting another method between them would shift which caller gets recorded.
     */
    private static SotpLogRecord create(Task task, String dataHeadPrefix, String dataHead, String dataBody, int logType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task, dataHeadPrefix, dataHead, dataBody, new Integer(logType)}, null, changeQuickRedirect, true, 35891, new Class[]{Task.class, String.class, String.class, String.class, Integer.TYPE});
        if (result.isSupported) {
            return (SotpLogRecord) result.result;
        }
        SotpLogRecord sotpBean = new SotpLogRecord();
        sotpBean.setPlatformCode(1);
        sotpBean.setToken(task.getToken());
        sotpBean.setServiceCode(task.getBusinessCode());
        // The thread id is stored as a decimal string of the thread that builds the record, e.g.
        // id 42 becomes "42".
        sotpBean.setThreadId("" + Thread.currentThread().getId());
        sotpBean.setCallerInfo(buildCallerInfo(2));
        sotpBean.setLogType(logType);
        sotpBean.setDataHeadPrefix(dataHeadPrefix);
        sotpBean.setDataHead(dataHead);
        sotpBean.setDataBody(dataBody);
        // occurTime is in whole seconds by integer division, e.g. 12 345 ms becomes 12.
        sotpBean.setOccurTime(System.currentTimeMillis() / 1000);
        sotpBean.setIp(task.getIpForLog());
        sotpBean.setPort(task.getPortString());
        sotpBean.setClientId(AppInfoConfig.getClientId());
        // Requires CommConfig to have a client id provider set, since its result is read here
        // directly.
        sotpBean.setClientIdCreateByClient(CommConfig.getInstance().getClientIDProvider().getClientIDCreateByClient());
        return sotpBean;
    }

    /**
     * Takes a fresh stack trace and formats the frame at index level as #class.method()|:line,
     * e.g. "#ctrip.business.comm.SotpLogRecord.fromRequest()|:" followed by that frame's line. A
     * level past the stack depth throws ArrayIndexOutOfBoundsException.
     */
    private static String buildCallerInfo(int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, null, changeQuickRedirect, true, 35892, new Class[]{Integer.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        Throwable throwable = new Throwable().fillInStackTrace();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        StackTraceElement ste = stackTraceElements[level];
        String callerClassName = ste.getClassName();
        String callerMethodName = ste.getMethodName();
        int lineNum = ste.getLineNumber();
        StringBuffer callerInfo = new StringBuffer();
        callerInfo.append("#").append(callerClassName).append(".").append(callerMethodName).append("()|").append(":").append(lineNum);
        return callerInfo.toString();
    }

    /**
     * The two client id fields start as empty strings, and every other field stays null or zero
     * until create sets it.
     */
    private String clientId = "";
    private String clientIdCreateByClient = "";
    private String ip;
    private Integer logType;
    private long occurTime;
    private Integer platformCode;
    private String port;
    private String serviceCode;
    private String threadId;
    private String token;
    private String callerInfo;
    private String dataHeadPrefix;
    private String dataHead;
    private String dataBody;

    public String getCallerInfo() {
        return this.callerInfo;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientIdCreateByClient() {
        return this.clientIdCreateByClient;
    }

    public String getDataBody() {
        return this.dataBody;
    }

    public String getDataHead() {
        return this.dataHead;
    }

    public String getDataHeadPrefix() {
        return this.dataHeadPrefix;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Key order follows the put calls. A JSONException prints its trace and returns the partly
     * filled object, and any other Throwable is swallowed with the same result, so the unhooked
     * path never returns null.
     */
    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35888, new Class[0]);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("client_id", getClientId());
                jsonObject.put("client_id_createByClient", getClientIdCreateByClient());
                // Null values such as an unset platform code or log type are passed to put as
                // null, which JSONObject treats as removing the key, so those keys are left out.
                jsonObject.put("platform_code", getPlatformCode());
                jsonObject.put("ip", getIp());
                jsonObject.put("port", getPort());
                jsonObject.put("token", getToken());
                jsonObject.put("service_code", getServiceCode());
                jsonObject.put("thread_id", getThreadId());
                jsonObject.put("caller_info", getCallerInfo());
                jsonObject.put("log_type", getLogType());
                jsonObject.put("data_headPrefix", getDataHeadPrefix());
                jsonObject.put("data_head", getDataHead());
                jsonObject.put("data_body", getDataBody());
                // This is the seconds value set in create, not milliseconds.
                jsonObject.put("occur_time", getOccurTime());
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
                return jsonObject;
            }
        } catch (Throwable th) {
        }
        return jsonObject;
    }

    /**
     * 1 for request records, 2 for response records, null if never set.
     */
    public Integer getLogType() {
        return this.logType;
    }

    public long getOccurTime() {
        return this.occurTime;
    }

    public Integer getPlatformCode() {
        return this.platformCode;
    }

    public String getPort() {
        return this.port;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public String getToken() {
        return this.token;
    }

    public void setCallerInfo(String callerInfo) {
        this.callerInfo = callerInfo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientIdCreateByClient(String clientIdCreateByClient) {
        this.clientIdCreateByClient = clientIdCreateByClient;
    }

    public void setDataBody(String dataBody) {
        this.dataBody = dataBody;
    }

    public void setDataHead(String dataHead) {
        this.dataHead = dataHead;
    }

    public void setDataHeadPrefix(String dataHeadPrefix) {
        this.dataHeadPrefix = dataHeadPrefix;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public void setPlatformCode(Integer platformCode) {
        this.platformCode = platformCode;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
