// Stand-in for the outside SDK's share request (com.talnora.sdk.entrance.entity.EfunShareEntity).
// Built by the share helpers (EfunFacebookShare, EfunTwitterShare); holds what is to be shared.
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;

public class EfunShareEntity {
    public static final String FACEBOOK_LOCAL_PICTURE = "facebook_local_picture";
    public static final String FACEBOOK_ONLINE = "facebook_online";
    public static final String TWITTER = "twitter";

    private final String shareType;
    private final Bitmap[] bitmaps;
    private final String url;
    private final String picUrl;
    private final String caption;
    private final String description;
    private final String picturePath;
    private final EfunShareCallback callback;

    public EfunShareEntity(String shareType, Bitmap[] bitmaps, String url, String picUrl,
                           String caption, String description, String picturePath,
                           EfunShareCallback callback) {
        this.shareType = shareType;
        this.bitmaps = bitmaps;
        this.url = url;
        this.picUrl = picUrl;
        this.caption = caption;
        this.description = description;
        this.picturePath = picturePath;
        this.callback = callback;
    }

    public String getShareType() { return shareType; }
    public Bitmap[] getBitmaps() { return bitmaps; }
    public String getUrl() { return url; }
    public String getPicUrl() { return picUrl; }
    public String getCaption() { return caption; }
    public String getDescription() { return description; }
    public String getPicturePath() { return picturePath; }
    public EfunShareCallback getCallback() { return callback; }

    @Override
    public String toString() {
        return "share{" + shareType + ", bitmaps=" + (bitmaps == null ? "null" : bitmaps.length)
                + ", url=" + url + ", picUrl=" + picUrl + ", caption=" + caption
                + ", description=" + description + ", picturePath=" + picturePath + "}";
    }
}
