/*
 * Stand-in for the Efun core's set of server URLs handed out by the dynamic-URL service:
 * the login server's preferred and spare URLs and any other named URL (terms, privacy policy,
 * image upload, ...).
 */
package com.talnora.core.beans;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBean {
    private final Map<String, String> urls = new LinkedHashMap<String, String>();

    /** Reads every string entry of the JSON object as a named URL. */
    public UrlBean(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = json.optString(key, "");
            if (!value.isEmpty()) urls.put(key, value);
        }
    }

    /** The named URL, "" when the set has none. */
    public String getUrl(String name) {
        String url = urls.get(name);
        return url == null ? "" : url;
    }

    public String getEfunLoginPreferredUrl() {
        return getUrl("efunLoginPreferredUrl");
    }

    public String getEfunLoginSpareUrl() {
        return getUrl("efunLoginSpareUrl");
    }
}
