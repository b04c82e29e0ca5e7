// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.db.entity.Message (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.db.entity;

/** Row of the MESSAGE table (greenDAO entity, written in the generator's style). */
public class Message {

    /**
     * Row id; null until one is assigned. All 24 fields are reference types, so any column can be
     * absent.
     */
    private Long id;
    private String conversationID;
    private String messageID;
    private String localID;
    private String msgFrom;
    private String msgTo;
    private String msgType;
    private String msgBody;
    /**
     * Held as a boxed Long; the class applies no unit or range, and null means no value was
     * stored.
     */
    private Long timestamp;
    /**
     * status, isRead, ioType, delFlag, needSync and receiptStatus are Integers rather than
     * booleans or enums, so the class accepts any integer or null, and callers decide what each
     * value means.
     */
    private Integer status;
    private Integer isRead;
    private Integer ioType;
    private Integer delFlag;
    private Integer needSync;
    private Integer receiptStatus;
    /**
     * Like timestamp, a nullable Long with no unit enforced here.
     */
    private Long receiptTime;
    private String threadID;
    private Integer bizType;
    private String name;
    private String subject;
    private String mediaOriginPath;
    private String mediaThumbPath;
    /**
     * Thumbnail width and height are Strings, not numbers, so callers must parse them, and a
     * non-numeric or null value has to be handled there.
     */
    private String mediaThumbWidth;
    private String mediaThumbHeight;

    /**
     * Every field starts as null; the object is then filled through the setters.
     */
    public Message() {
    }

    /**
     * Twenty-four arguments, taken in field declaration order and stored without validation. Runs
     * of same-typed parameters, such as the six Strings from messageID to msgBody or the Integers
     * from status to receiptStatus, mean a misordered call compiles and puts values in the wrong
     * fields.
     */
    public Message(Long id, String conversationID, String messageID, String localID, String msgFrom, String msgTo, String msgType, String msgBody, Long timestamp, Integer status, Integer isRead, Integer ioType, Integer delFlag, Integer needSync, Integer receiptStatus, Long receiptTime, String threadID, Integer bizType, String name, String subject, String mediaOriginPath, String mediaThumbPath, String mediaThumbWidth, String mediaThumbHeight) {
        this.id = id;
        this.conversationID = conversationID;
        this.messageID = messageID;
        this.localID = localID;
        this.msgFrom = msgFrom;
        this.msgTo = msgTo;
        this.msgType = msgType;
        this.msgBody = msgBody;
        this.timestamp = timestamp;
        this.status = status;
        this.isRead = isRead;
        this.ioType = ioType;
        this.delFlag = delFlag;
        this.needSync = needSync;
        this.receiptStatus = receiptStatus;
        this.receiptTime = receiptTime;
        this.threadID = threadID;
        this.bizType = bizType;
        this.name = name;
        this.subject = subject;
        this.mediaOriginPath = mediaOriginPath;
        this.mediaThumbPath = mediaThumbPath;
        this.mediaThumbWidth = mediaThumbWidth;
        this.mediaThumbHeight = mediaThumbHeight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Returns the boxed value; unboxing it to a long when it was never set throws a
     * NullPointerException.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * May return null as well as any integer, so comparing the result with == against a constant
     * requires a null check first.
     */
    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getIoType() {
        return ioType;
    }

    public void setIoType(Integer ioType) {
        this.ioType = ioType;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public Integer getNeedSync() {
        return needSync;
    }

    public void setNeedSync(Integer needSync) {
        this.needSync = needSync;
    }

    public Integer getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(Integer receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    /**
     * Null when no receipt time was stored; callers doing arithmetic on it must check for that
     * first.
     */
    public Long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(Long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getThreadID() {
        return threadID;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMediaOriginPath() {
        return mediaOriginPath;
    }

    public void setMediaOriginPath(String mediaOriginPath) {
        this.mediaOriginPath = mediaOriginPath;
    }

    public String getMediaThumbPath() {
        return mediaThumbPath;
    }

    public void setMediaThumbPath(String mediaThumbPath) {
        this.mediaThumbPath = mediaThumbPath;
    }

    /**
     * Returns the width text exactly as stored, with no parsing or defaulting.
     */
    public String getMediaThumbWidth() {
        return mediaThumbWidth;
    }

    public void setMediaThumbWidth(String mediaThumbWidth) {
        this.mediaThumbWidth = mediaThumbWidth;
    }

    /**
     * Returns the height text unchanged, with the same caution as the width.
     */
    public String getMediaThumbHeight() {
        return mediaThumbHeight;
    }

    public void setMediaThumbHeight(String mediaThumbHeight) {
        this.mediaThumbHeight = mediaThumbHeight;
    }
}
