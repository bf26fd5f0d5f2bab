/*
 * Caches the default display's metrics in static fields so callers can read the pixel size and
 * orientation. getInstance(Context) creates the shared instance and re-reads the metrics from the
 * activity on every call. The no-argument getInstance only returns the instance, so until init
 * runs, the sizes are the zeros of a fresh DisplayMetrics.
 */
package com.talnora.os.jp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class EfunUIHelper {
    private static EfunUIHelper efunHelper = null;
    private static Display defaultDisplay;
    private static DisplayMetrics outMetrics;
    private boolean isInMultiMode;

    private EfunUIHelper() {
        outMetrics = new DisplayMetrics();
    }

    /**
     * @param context 必须传activity
     */
    public static EfunUIHelper getInstance(Context context) {
        if (null == efunHelper) {
            efunHelper = new EfunUIHelper();
        }
        // Metrics are refreshed on every call, so sizes follow rotation. The cast means a
        // non-Activity context throws ClassCastException.
        init((Activity) context);
        return efunHelper;
    }

    /**
     * 如果要是用此方法先再使用ui帮助类前执行init()，否则会报异常
     * 警告：已过期
     */
    @Deprecated
    public static EfunUIHelper getInstance() {
        if (null == efunHelper) {
            efunHelper = new EfunUIHelper();
        }
        return efunHelper;
    }

    /**
     * outMetrics is created by the constructor, so the instance is made first when none exists.
     */
    public static void init(Activity context) {
        if (null == efunHelper) {
            efunHelper = new EfunUIHelper();
        }
        defaultDisplay = context.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
    }

    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    /**
     * A square screen counts as portrait because height >= width returns true, e.g. 1080x1920 and
     * 1000x1000 both give true.
     */
    public boolean isPortrait() {
        double width = outMetrics.widthPixels;
        double height = outMetrics.heightPixels;
        if (height > width) {
            return true;
        } else {
            if (height >= width) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断是否是android 24
     */
    public boolean isAndroid24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public boolean isInMultiMode() {
        return isInMultiMode;
    }

    public void setInMultiMode(boolean inMultiMode) {
        // Only stored here; callers must set it themselves, and it defaults to false.
        isInMultiMode = inMultiMode;
    }


}
