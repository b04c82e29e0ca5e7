/*
 * Holds one row for the table that ChatDaoSession pairs with MessageDao, as thirty-three fields
 * with a getter and a setter for each. All but priority are boxed types that start as null, and
 * none of their setters checks its input. priority is a primitive int, so it starts at 0 and can
 * never be null. An object is filled either through the setters or in one call through the full
 * constructor, whose arguments follow field order.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 消息表
 */
public class Message2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long msgId;
    private String sender;
    private String receiver;
    private String content;
    /**
     * msgType, direction, sendStatus, readState and ackState are Integer codes that this class
     * never interprets.
     */
    private Integer msgType;
    private Integer direction;
    private String ext1;
    private String mediaUrl;
    private String timeText;
    /**
     * createTime and timeText are stored separately, so setting one never updates the other;
     * keeping them consistent is up to the caller.
     */
    private Long createTime;
    private Integer sendStatus;
    private Integer readState;
    private Integer retryCount;
    /**
     * isDeleted is an Integer rather than a Boolean. A null-safe test compares it with equals
     * instead of unboxing it, because unboxing an unset value throws NullPointerException.
     */
    private Integer isDeleted;
    private Integer ackState;
    private Long serverTime;
    private String localPath;
    private String thumb;
    private String fileName;
    /**
     * fileSize is an Integer, so it tops out at 2147483647; a length held in a long must be
     * range-checked before narrowing, or a value such as 3000000000 wraps to a negative number.
     */
    private Integer fileSize;
    private String location;
    private Integer width;
    private Integer height;
    private Integer duration;
    private String quoteId;
    private String quoteSender;
    private String quoteContent;
    /**
     * This is the one primitive field, and its explicit 0 is what the no-argument constructor
     * leaves, so getPriority is always safe in arithmetic.
     */
    private int priority = 0;
    /**
     * The five reserved text fields and ext1 are stored as given and read by nothing in this
     * class.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String reserved5;

    public Integer getAckState() {
        return this.ackState;
    }

    public Long getServerTime() {
        return this.serverTime;
    }

    public Integer getReadState() {
        return this.readState;
    }

    public String getReserved3() {
        return this.reserved3;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getReserved4() {
        return this.reserved4;
    }

    public String getReserved5() {
        return this.reserved5;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setQuoteSender(String quoteSender) {
        this.quoteSender = quoteSender;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getExt1() {
        return this.ext1;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReserved2() {
        return this.reserved2;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getReserved1() {
        return this.reserved1;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getContent() {
        return this.content;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Takes an int, so a caller holding an Integer must unbox it, and a null value throws before
     * the field changes.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Integer getSendStatus() {
        return this.sendStatus;
    }

    public void setAckState(Integer ackState) {
        this.ackState = ackState;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    public Integer getHeight() {
        return this.height;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getQuoteId() {
        return this.quoteId;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public String getQuoteSender() {
        return this.quoteSender;
    }

    public void setReserved5(String reserved5) {
        this.reserved5 = reserved5;
    }

    public String getQuoteContent() {
        return this.quoteContent;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public Integer getFileSize() {
        return this.fileSize;
    }

    public String getSender() {
        return this.sender;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getTimeText() {
        return this.timeText;
    }

    public Integer getDirection() {
        return this.direction;
    }

    public Integer getIsDeleted() {
        return this.isDeleted;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * priority is the only primitive parameter, so passing a null Integer there throws
     * NullPointerException on unboxing before any field is assigned.
     */
    public Message2(Long msgId, String sender, String receiver, String content,
                    Integer msgType, Integer direction, String ext1, String mediaUrl,
                    String timeText, Long createTime, Integer sendStatus, Integer readState,
                    Integer retryCount, Integer isDeleted, Integer ackState, Long serverTime,
                    String localPath, String thumb, String fileName, Integer fileSize,
                    String location, Integer width, Integer height, Integer duration,
                    String quoteId, String quoteSender, String quoteContent, int priority,
                    String reserved1, String reserved2, String reserved3, String reserved4,
                    String reserved5) {
        this.msgId = msgId;
        this.sender = sender;
        this.receiver = receiver;
        this.content = content;
        this.msgType = msgType;
        this.direction = direction;
        this.ext1 = ext1;
        this.mediaUrl = mediaUrl;
        this.timeText = timeText;
        this.createTime = createTime;
        this.sendStatus = sendStatus;
        this.readState = readState;
        this.retryCount = retryCount;
        this.isDeleted = isDeleted;
        this.ackState = ackState;
        this.serverTime = serverTime;
        this.localPath = localPath;
        this.thumb = thumb;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.location = location;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.quoteId = quoteId;
        this.quoteSender = quoteSender;
        this.quoteContent = quoteContent;
        this.priority = priority;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
        this.reserved4 = reserved4;
        this.reserved5 = reserved5;
    }

    /**
     * Leaves every field null except priority, which keeps its initial value of 0.
     */
    public Message2() {
    }
}
