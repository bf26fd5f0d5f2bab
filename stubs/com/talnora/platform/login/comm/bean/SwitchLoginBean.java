/*
 * Stand-in for the Efun platform's "login" switch: a code and, per third-party platform, a JSON
 * text such as {"order":"1"}.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchLoginBean {
    private final String code;
    private final String google;
    private final String fb;
    private final String twitter;

    /** Reads {"code":"1000","google":{...},"fb":{...},"twitter":{...}}; a text that is no JSON gives empty fields. */
    public SwitchLoginBean(String json) {
        JSONObject obj;
        try {
            obj = new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            obj = new JSONObject();
        }
        code = obj.optString("code");
        google = obj.optString("google");
        fb = obj.optString("fb");
        twitter = obj.optString("twitter");
    }

    public String getCode() {
        return code;
    }

    public String getGoogle() {
        return google;
    }

    public String getFb() {
        return fb;
    }

    public String getTwitter() {
        return twitter;
    }
}
