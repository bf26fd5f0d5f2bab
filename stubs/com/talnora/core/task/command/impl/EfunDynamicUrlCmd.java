/*
 * Stand-in for the Efun core's dynamic-URL command: asks the dynamic-URL service
 * ("dynamic_getUrls.shtml" under the dynamic preferred URL, or the spare one) for the game's URL
 * set. The answer is {"code":"1000","data":{name: url, ...}}; getResult() is the set, or null.
 */
package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class EfunDynamicUrlCmd extends EfunCommand {
    private final String gameCode;
    private UrlBean result;
    private JSONObject resultJson;

    public EfunDynamicUrlCmd(Context context, String gameCode) {
        super(context);
        this.gameCode = gameCode;
    }

    @Override
    public void execute() {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("gameCode", gameCode);
        form.put("platform", "android");
        form.put("language", getLanguage());
        response = post("dynamic_getUrls.shtml", form);
        if (response.isEmpty()) return;
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.optJSONObject("data");
            if ("1000".equals(obj.optString("code")) && data != null) {
                resultJson = data;
                result = new UrlBean(data);
            } else {
                EfunLogUtil.logW("dynamic urls refused: " + response);
            }
        } catch (JSONException e) {
            EfunLogUtil.logW("dynamic urls unreadable: " + response);
        }
    }

    /** The URL set the service sent, null when none came. */
    public UrlBean getResult() {
        return result;
    }

    /** The set as the service sent it (the "data" object), null when none came. */
    public JSONObject getResultJson() {
        return resultJson;
    }
}
