/*
 * Mutable account record with a Long key and five strings. It is built either all at once through
 * the six-argument constructor or empty and then filled by setters.
 */
package com.bralaren.direktwetter.bean;

/**
 * greenDAO entity for the logged-in account, also the content of the login response. One row is
 * kept, with key 1.
 */
public class User {

    /**
     * Boxed, so unlike a primitive the key can be null; the no-argument constructor leaves it
     * null.
     */
    private Long id;
    private String token;
    private String openid;
    private String email;
    private String nickname;
    private String acckey;

    /**
     * All five values after id are strings, so swapping two compiles without error. The order is
     * token, openid, email, nickname, acckey.
     */
    public User(Long id, String token, String openid, String email, String nickname, String acckey) {
        this.id = id;
        this.token = token;
        this.openid = openid;
        this.email = email;
        this.nickname = nickname;
        this.acckey = acckey;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAcckey() {
        return this.acckey;
    }

    public void setAcckey(String acckey) {
        this.acckey = acckey;
    }
}
