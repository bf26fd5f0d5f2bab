// Stand-in for the outside SDK's Twitter share helper
// (com.talnora.interfaces.feature.share.util.EfunTwitterShare): only builds the share entity.
// There is no share service here: EfunSDK.efunShare answers from the entity: it succeeds with a
// URL or text, or a picture path naming a file that exists.
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunTwitterShare {

    public static EfunShareEntity getTwitterShareEntity(String url, String picturePath,
                                                        String description, EfunShareCallback callback) {
        return new EfunShareEntity(EfunShareEntity.TWITTER, null, url, null, null, description,
                picturePath, callback);
    }
}
