// Stand-in for the outside SDK's Facebook share helper
// (com.talnora.interfaces.feature.share.util.EfunFacebookShare): only builds the share entities.
// There is no share service here: EfunSDK.efunShare answers from the entity: the picture share
// succeeds with a bitmap that is not null, the link share with a share URL.
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {

    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback callback) {
        return new EfunShareEntity(EfunShareEntity.FACEBOOK_LOCAL_PICTURE, bitmaps, null, null,
                null, null, null, callback);
    }

    public static EfunShareEntity getFBOnlineShareEntity(String url, String picUrl, String caption,
                                                         String description, EfunShareCallback callback) {
        return new EfunShareEntity(EfunShareEntity.FACEBOOK_ONLINE, null, url, picUrl, caption,
                description, null, callback);
    }
}
