/*
 * Mutable paging state: page size and number, a time window and a sort direction string. Unset
 * fields default to 0 or null.
 */
package com.bralaren.direktwetter.bean;

/**
 * Paging state of a history request; times are epoch seconds.
 */
public class Page {

    private int size;
    private int number;
    /**
     * Both ends are in seconds, so a one-day window has endTime - startTime = 86400.
     */
    private long startTime;
    private long endTime;
    /**
     * Kept as the given text; the class does not check its value.
     */
    private String sortDirection;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }
}
