/*
 * Holds one login answer, with a getter and setter per field and no logic of its own. Being
 * Serializable, it can be written to a Bundle or stream as one object.
 */
package com.talnora.os.jp.bean;

import java.io.Serializable;

/**
 * The login server's answer to a login (device, third-party or inherit code), read with Gson.
 * userid and timestamp are numbers and stay null when the answer has none; thirdPlateId and
 * loginType are filled in by RequestManager after a successful login.
 */
public class LoginResultBean implements Serializable {
    /**
     * Keeping this at 1 lets older serialized forms still load after compatible field changes. A
     * different value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    /**
     * These are boxed Longs, so an absent number stays null rather than 0. A caller must check for
     * null before unboxing, or get a NullPointerException.
     */
    private Long userid;
    private String sign;
    private Long timestamp;
    private String loginType;
    private String thirdPlateId;
    private String emailMsn;
    private String region;
    private String status;
    private String userIconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getThirdPlateId() {
        return thirdPlateId;
    }

    public void setThirdPlateId(String thirdPlateId) {
        this.thirdPlateId = thirdPlateId;
    }

    public String getEmailMsn() {
        return emailMsn;
    }

    public void setEmailMsn(String emailMsn) {
        this.emailMsn = emailMsn;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }
}
