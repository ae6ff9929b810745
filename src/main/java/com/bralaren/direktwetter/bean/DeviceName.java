package com.bralaren.direktwetter.bean;

/**
 * greenDAO entity for a channel's display name. chanel is 0 for the master, 1 to 3 for CH1 to CH3
 * and 99 for outdoor; the id is the row's position.
 */
public class DeviceName {

    private Long id;
    private String name;
    private int chanel;

    public DeviceName(Long id, String name, int chanel) {
        this.id = id;
        this.name = name;
        this.chanel = chanel;
    }

    public DeviceName() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChanel() {
        return this.chanel;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }
}
