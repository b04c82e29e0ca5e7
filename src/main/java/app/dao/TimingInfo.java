/*
 * Holds the timing and outcome of one labelled operation: start and end times, a size in bytes, a
 * status code and a message. All of these are boxed and nullable, with plain getters and setters
 * and a constructor that assigns each argument to its field.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class TimingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No duration is stored or computed. A caller that computes getEndTime() - getStartTime() must
     * null-check both first, since unboxing null throws; with start 1000 and end 1250 the result
     * is 250 in whatever unit the caller stored.
     */
    private Long startTime;
    private Long endTime;

    private String label;
    private Long sizeBytes;
    private Integer statusCode;
    private String message;

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public String getMessage() {
        return this.message;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public String getLabel() {
        return this.label;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Long getSizeBytes() {
        return this.sizeBytes;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }


    public void setSizeBytes(Long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public TimingInfo(Long startTime,
                      Long endTime,
                      String label,
                      Long sizeBytes,
                      Integer statusCode,
                      String message) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.sizeBytes = sizeBytes;
        this.statusCode = statusCode;
        this.message = message;
    }

    public TimingInfo() {
    }
}
