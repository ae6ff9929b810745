/*
 * Wraps a single device name string, set at construction and changeable through its setter; it
 * holds no other state.
 */
package com.bralaren.direktwetter.bean;

public class MyDeviceName {
    private String deivceName;


    public MyDeviceName(String deivceName) {


        this.deivceName = deivceName;


    }

    public String getDeivceName() {
        return deivceName;
    }


    public void setDeivceName(String deivceName) {
        this.deivceName = deivceName;
    }




}
