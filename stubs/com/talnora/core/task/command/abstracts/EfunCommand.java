/*
 * Stand-in for the Efun core's command base: a request to a server with a preferred and a spare
 * URL, run by EfunCommandExecute off the main thread. The raw answer is kept for getResponse()
 * ("" when there was none).
 */
package com.talnora.core.task.command.abstracts;

import android.content.Context;

import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.task.EfunCommandCallBack;

import java.io.IOException;
import java.util.Map;

public abstract class EfunCommand {
    protected final Context context;
    private String commandMsg = "";
    private String language = "";
    private String preferredUrl = "";
    private String sparedUrl = "";
    private EfunCommandCallBack callback;
    protected String response = "";

    protected EfunCommand(Context context) {
        this.context = context;
    }

    /** Does the command's work; runs on a background thread. */
    public abstract void execute() throws Exception;

    /**
     * POSTs the form to path under the preferred URL, then under the spare one when that fails
     * (when neither is set, under defaultUrls()). Returns the raw answer, "" when none came.
     */
    protected String post(String path, Map<String, String> form) {
        String[] bases = {preferredUrl, sparedUrl};
        if (isEmpty(preferredUrl) && isEmpty(sparedUrl)) bases = defaultUrls();
        EfunHttpRequest.Builder request = new EfunHttpRequest.Builder().url(bases[0], bases[1], path);
        for (Map.Entry<String, String> e : form.entrySet()) request.param(e.getKey(), e.getValue());
        try {
            return request.build().send();
        } catch (IOException e) {
            return "";
        }
    }

    /** The preferred and spare URLs to use when none was set on the command; none by default. */
    protected String[] defaultUrls() {
        return new String[]{"", ""};
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    /** The raw answer of the server, "" when there was none. */
    public String getResponse() {
        return response == null ? "" : response;
    }
}
