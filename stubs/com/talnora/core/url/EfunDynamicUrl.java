/*
 * Stand-in for the Efun core's dynamic-URL store: initDynamicUrl asks the service for the game's
 * URL set and keeps it (SharedPreferences, so it outlives the process); getUrlBean and
 * getDynamicUrl read the kept set.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunDynamicUrl {
    private static final String FILE = "Efun_dynamic_url.db";
    private static final String KEY = "url_set";

    /**
     * Asks for the URL set in the background; a set that comes is kept before the callback
     * gets the command (an EfunDynamicUrlCmd) on the main thread.
     */
    public static void initDynamicUrl(final Context context, String gameCode, String preferredUrl, String spareUrl,
                                      final EfunCommandCallBack callBack) {
        final EfunDynamicUrlCmd cmd = new EfunDynamicUrlCmd(context, gameCode);
        cmd.setLanguage(EfunResConfiguration.getSDKLanguage(context));
        cmd.setPreferredUrl(preferredUrl);
        cmd.setSparedUrl(spareUrl);
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                if (cmd.getResultJson() != null) {
                    context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                            .putString(KEY, cmd.getResultJson().toString()).commit();
                }
                if (callBack != null) callBack.cmdCallBack(command);
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /** The kept URL set, null before one has come. */
    public static UrlBean getUrlBean(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new UrlBean(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The named URL of the kept set, "" when there is none. */
    public static String getDynamicUrl(Context context, String name) {
        UrlBean bean = getUrlBean(context);
        return bean == null ? "" : bean.getUrl(name);
    }
}
