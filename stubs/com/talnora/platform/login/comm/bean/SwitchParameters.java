/*
 * Stand-in for the Efun platform's switch answer: its code and the raw JSON answer.
 */
package com.talnora.platform.login.comm.bean;

public class SwitchParameters {
    private String code;
    private String response;
    private SwitchLoginBean switchLoginBean;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The raw JSON answer of the switch service. */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /** The "login" switch of the answer, null when it has none. */
    public SwitchLoginBean getSwitchLoginBean() {
        return switchLoginBean;
    }

    public void setSwitchLoginBean(SwitchLoginBean switchLoginBean) {
        this.switchLoginBean = switchLoginBean;
    }
}
