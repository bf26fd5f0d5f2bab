/*
 * Stand-in for the Efun core's HTTP request builder. Real HTTP with HttpURLConnection, off the
 * main thread: the preferred URL first, the spare one when the preferred fails (no answer or an
 * HTTP error). The answer goes to the callback on the main thread, converted to the asked class
 * with Gson (String.class gives the raw body). encrypt(...) is accepted and ignored: requests and
 * answers travel as plain text here.
 */
package com.talnora.core.http;

import android.content.Context;

import com.google.gson.Gson;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class EfunHttpRequest {

    public enum RequestType {get, post}

    private final Builder builder;

    private EfunHttpRequest(Builder builder) {
        this.builder = builder;
    }

    /** Sends the request in the background; the callback runs later on the main thread. */
    public void execute() {
        final Object[] outcome = new Object[2]; // [0] converted result, [1] failure text
        EfunCommandExecute.submit(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = send();
                } catch (IOException e) {
                    outcome[1] = e.getMessage() == null ? e.toString() : e.getMessage();
                    return;
                }
                if (builder.resultClass == null || builder.resultClass == String.class) {
                    outcome[0] = body;
                    return;
                }
                try {
                    outcome[0] = new Gson().fromJson(body, builder.resultClass);
                } catch (RuntimeException e) {
                    EfunLogUtil.logW("answer is not a " + builder.resultClass.getSimpleName() + ": " + body);
                    outcome[1] = body;
                }
            }
        }, new Runnable() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void run() {
                EfunHttpRequestCallback cb = builder.callback;
                if (cb == null) return;
                if (outcome[1] != null) cb.onFailed((String) outcome[1]);
                else cb.onSuccess(outcome[0]);
            }
        });
    }

    /** Sends at once, on this thread: the preferred URL, then the spare one; the answer's body. */
    public String send() throws IOException {
        IOException last = null;
        for (String base : new String[]{builder.preferredUrl, builder.spareUrl}) {
            if (base == null || base.trim().isEmpty()) continue;
            String url = EfunStringUtil.checkUrl(base) + (builder.path.startsWith("/") ? builder.path.substring(1) : builder.path);
            try {
                return sendOnce(url);
            } catch (IOException e) {
                EfunLogUtil.logW("request to " + url + " failed: " + e);
                last = e;
            }
        }
        throw last != null ? last : new IOException("no URL for " + builder.path);
    }

    private String sendOnce(String url) throws IOException {
        if (builder.type == RequestType.get) {
            String query = EfunStringUtil.map2strData(builder.params);
            return exchange(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, "GET", null, null);
        }
        byte[] body;
        String contentType;
        if (builder.postBody != null) {
            body = builder.postBody;
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        } else if (builder.postJson) {
            body = new Gson().toJson(builder.params).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=UTF-8";
        } else {
            body = EfunStringUtil.map2strData(builder.params).getBytes(StandardCharsets.UTF_8);
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return exchange(url, "POST", body, contentType);
    }

    /**
     * One blocking HTTP exchange: the answer's body as UTF-8 text. An HTTP status outside 2xx or
     * a network failure is an IOException.
     */
    private static String exchange(String url, String method, byte[] body, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) throw new IOException("HTTP " + status + " from " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {
        private String preferredUrl, spareUrl, path = "";
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private byte[] postBody;
        private Context context;
        private RequestType type = RequestType.post;
        private boolean postJson;
        private Class<?> resultClass;
        private EfunHttpRequestCallback<?> callback;

        /** The two base URLs (either may be empty) and the path under them. */
        public Builder url(String preferredUrl, String spareUrl, String path) {
            this.preferredUrl = preferredUrl;
            this.spareUrl = spareUrl;
            this.path = path == null ? "" : path;
            return this;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** A ready-made form body, sent as it is (POST). */
        public Builder postBody(byte[] body) {
            this.postBody = body;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder requestType(RequestType type) {
            this.type = type;
            return this;
        }

        /** POST the parameters as a JSON object instead of a form. */
        public Builder postJson(boolean postJson) {
            this.postJson = postJson;
            return this;
        }

        /** Accepted and ignored: this stand-in sends and reads plain text. */
        public Builder encrypt(boolean encrypt) {
            return this;
        }

        public <T> Builder callback(Class<T> resultClass, EfunHttpRequestCallback<T> callback) {
            this.resultClass = resultClass;
            this.callback = callback;
            return this;
        }

        public EfunHttpRequest build() {
            return new EfunHttpRequest(this);
        }
    }
}
