/*
 * Mutable lookup result filled field by field. Local time is UTC plus rawOffset plus dstOffset.
 */
package com.bralaren.direktwetter.bean;

/**
 * Time zone lookup result in the Google Time Zone API form; offsets are seconds. errorMessage is
 * set only on a failed lookup.
 */
public class TimeZoneInfo {

    /**
     * With rawOffset 3600 and dstOffset 3600 the place is 7200 s, two hours, ahead of UTC. Unset
     * offsets read as 0.
     */
    private long dstOffset;
    private long rawOffset;
    /**
     * status is kept as raw text, so callers compare the string themselves.
     */
    private String status;
    private String timeZoneId;
    private String timeZoneName;
    private String errorMessage;

    public long getDstOffset() {
        return dstOffset;
    }

    public void setDstOffset(long dstOffset) {
        this.dstOffset = dstOffset;
    }

    public long getRawOffset() {
        return rawOffset;
    }

    public void setRawOffset(long rawOffset) {
        this.rawOffset = rawOffset;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
