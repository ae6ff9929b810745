/*
 * Carries an update marker string and an error string; both fields are public, so they can be read
 * or written directly as well as through the accessors.
 */
package com.bralaren.direktwetter.bean;

public class RxBusEvent {
    public String updateTheData;
    public String getUpdateTheData() {
        return updateTheData;
    }

    public void setUpdateTheData(String updateTheData) {
        this.updateTheData = updateTheData;
    }


    public String error;
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
