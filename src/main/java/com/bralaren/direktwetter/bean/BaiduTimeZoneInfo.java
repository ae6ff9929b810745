/*
 * Plain data holder for a time zone lookup result: a daylight-saving offset and a raw offset as
 * longs, a status string, a zone id and a zone name, each exposed through a getter and setter with
 * no validation or conversion.
 */
package com.bralaren.direktwetter.bean;

public class BaiduTimeZoneInfo {

    /**
     * Offsets are stored exactly as set; no unit or sign rule is applied here.
     */
    private long dst_offset;
    private long raw_offset;
    private String status;
    private String timezone_id;
    private String timeZoneName;

    public long getDst_offset() {
        return dst_offset;
    }

    public void setDst_offset(long dst_offset) {
        this.dst_offset = dst_offset;
    }

    public long getRaw_offset() {
        return raw_offset;
    }

    public void setRaw_offset(long raw_offset) {
        this.raw_offset = raw_offset;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimezone_id() {
        return timezone_id;
    }

    public void setTimezone_id(String timezone_id) {
        this.timezone_id = timezone_id;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }
}
