// Stand-in for the outside SDK's web page request (com.talnora.sdk.entrance.entity.EfunWebPageEntity).
// getAnnounceEntity: the announcement page ("announcement.html"); getAppCommentEntity: the
// comment page ("comment.html") with the role values the bridge gives as query parameters.
// Both pages are on the login server stand-in; EfunSDK.efunOpenWebPage adds the base URL.
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class EfunWebPageEntity {
    public static final String ANNOUNCEMENT_PAGE = "announcement.html";
    public static final String COMMENT_PAGE = "comment.html";

    private final String path;
    private final Map<String, String> params;
    private final EfunWebviewCallback callback;

    private EfunWebPageEntity(String path, Map<String, String> params, EfunWebviewCallback callback) {
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(ANNOUNCEMENT_PAGE, new LinkedHashMap<String, String>(), callback);
    }

    public static EfunWebPageEntity getAppCommentEntity(String roleId, String roleName,
                                                        String serverCode, String roleLevel,
                                                        EfunWebviewCallback callback) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverCode", serverCode);
        params.put("roleLevel", roleLevel);
        return new EfunWebPageEntity(COMMENT_PAGE, params, callback);
    }

    /** Path on the login server stand-in, e.g. "announcement.html". */
    public String getPath() { return path; }
    /** Query parameters, in order. */
    public Map<String, String> getParams() { return params; }
    public EfunWebviewCallback getCallback() { return callback; }
}
