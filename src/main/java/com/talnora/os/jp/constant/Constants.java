/*
 * Gathers the fixed values shared by the login, bind, inherit-code, customer-service and
 * purchase-limit flows. These are database keys and the file name, request paths and result codes,
 * page tags and flow types, third-party names, age thresholds and view size fractions. The nested
 * static classes only group them, and callers read the static fields directly.
 */
package com.talnora.os.jp.constant;

/**
 * 本地参数的管理
 */
public class Constants {

    // 合作平台标识
    public static final String PLATFORM = "android";
    public static final String BIND_REMIND_COUNT = "bind_remind_count";

    // 图片宽高
    public static final int IMAGE_UPLOAD_MAX_SIDE_LENGTH = 1920;

    // 图片大小
    public static final int IMAGE_UPLOAD_MAX_BYTE_LENGTH = 400 * 1024;

    /**
     * fragment 请求标志
     */
    public static class FragmentTag {
        /**
         * Tag text for pages; some entries share their text with EventType values (login, bind),
         * but the two sets are separate constants.
         */
        public static final String LOGIN = "login";
        public static final String THIRD_LOGIN = "thirdLogin";
        public static final String USER_AGREEMENT = "userAgreement";
        public static final String PRIVATE_EXPLANATION = "privateExplanation";
        public static final String THIRD_LOGIN_FAILED = "thirdLoginFailed";

        public static final String THIRD_LOGIN_SUCCESS = "thirdLoginSuccess";

        public static final String BIND = "bind";
        public static final String BIND_CONFIRM = "bindConfirm";
        public static final String BIND_SUCCESS = "bindSuccess";
        public static final String BIND_FAILED = "bindFailed";

        public static final String DELETE_CONFIRM = "deleteConfirm";
        public static final String DELETE_CONFIRM_AGAIN = "deleteConfirmAgain";

        public static final String INHERIT_CODE_EXPLANATION = "inheritCodeExplanation";
        public static final String INHERIT_CODE_DISPLAY = "inheritCodeDisplay";
        public static final String INHERIT_CODE_FAILED = "inheritCodeFailed";
        public static final String INHERIT_CONFIRM = "inheritConfirm";
        public static final String INHERIT_LOGIN = "inheritLogin";
        public static final String INHERIT_NOTICE = "inheritNotice";

        public static final String CUSTOM_SERVICE = "customService";
        //购买限额 选择年龄
        public static final String PURCHASE_CHOOSE_AGE = "purchaseChooseAge";
        //购买限额 去修改年龄
        public static final String PURCHASE_AGE_CONFIRM = "purchaseAgeConfirm";
        public static final String PURCHASE_AGE_MODIFY_FAILED = "purchaseAgeModifyFailed";

        //购买限额已达上限；
        public static final String PURCHASE_LIMIT_REACHED = "purchaseLimitReached";
    }

    /**
     * 数据库存储内容
     */
    public static class DatabaseValue {
        /**
         * Keys for values kept with EfunDatabase; EfunLoginPlatform saves under LOGIN_TYPE_KEY,
         * LOGIN_ORDER_TYPE and EFUN_LOGIN_INFO, always in the EFUN_FILE store.
         */
        public static final String EFUN_APP_BUSINESS_IDS = "efun_app_business_ids";
        public static final String LOGIN_TYPE_KEY = "login_type_key"; // 登陆类型
        public static final String THIRD_PLATFORM_ID = "thirdLoginId"; // 第三方平台id
        public static final String IS_SHOW_BIND_TIPS_DIALOG = "isShowBindTipsDialog";
        public static final String EFUN_FILE = "Efun.db";
        public static final String INHERI_CODE = "inherit_code";
        public static final String ALREADY_AGREE_ALL = "already_agree";
        // 开关表中的登录方式列表
        public static final String LOGIN_ORDER_TYPE = "loginOrderType";

        /**
         * Holds uid, sign and timestamp joined by underscores, for example 123_abc_1000, rewritten
         * on each setLoginParams call.
         */
        public static final String EFUN_LOGIN_INFO = "efun_login_info";
        // ADS 需求需存储的广告数据
        public static final String ADS_PARTNER_NAME = "ads_partner_name";
        public static final String ADS_ADVERTISERS_NAME = "ads_advertisers_name";
    }

    /**
     * 接口请求 URL
     */
    public static class RequestUrl {
        /**
         * Request paths with no host; PURCHASE_LIMIT and PURCHASE_REPORT_AGE_RANGE sit one level
         * down under usersAge/.
         */
        public static final String MAC_BIND_THIRD = "third_bindThird.shtml";
        public static final String CHECK_THIRD_BIND = "third_hasBindEfun.shtml";
        public static final String UPLOAD_IMAGE = "image_uploadByChar.shtml";
        // 购买限额 用户丰富信息接口
        public static final String PURCHASE_LIMIT = "usersAge/getAgeRangeAndMonthlyConsumption.shtml";
        //购买限制 提交修改的年龄
        public static final String PURCHASE_REPORT_AGE_RANGE ="usersAge/bindUserAgeRange.shtml";

    }

    /**
     * 接口返回码
     */
    public static class RequestCode {
        /**
         * Only REQUEST_SUCCESS is compared in EfunLoginPlatform, against the switch response code;
         * any other code leaves stored values untouched.
         */
        public static final String REQUEST_SUCCESS = "e1000";
        public static final String REQUEST_FAILED = "e1001";
        public static final String REQUEST_PARAMS_ERROR = "e1002";
        public static final String REQUEST_SYSTEM_ERROR = "e1003";

    }

    /**
     * 页面事件类型
     */
    public static class EventType {
        /**
         * Flow types; EfunLoginPlatform stores all of them except MAC through
         * ProxyManager.setPlatformLoginType before opening PageContainer, and the DMM login stores
         * the literal dmm, which has no entry here.
         */
        public static final String MAC = "mac";
        // 绑定账号
        public static final String BIND = "bind";
        // 解绑账号
        public static final String UNBIND = "unbind";
        // 生成继承码
        public static final String GENERATE_CODE = "generate_code";
        // 登录
        public static final String LOGIN = "login";
        // 打开客服页面
        public static final String OPEN_CS_FRAGMENT = "open_cs_fragment";

        /**
         * Chosen by checkPurchaseLimit: choose_age when the user is not bound, and modify_age or
         * its failed value when the limit is exceeded, depending on isCanRebind.
         */
        public static final String PURCHASE_EVENT_CHOOSE_AGE = "choose_age";
        public static final String PURCHASE_EVENT_MODIFY_AGE = "modify_age";
        public static final String PURCHASE_EVENT_MODIFY_AGE_FAILED = " modify_age_failed";
    }

    /**
     * 请求类型
     */
    public static class Request {
        /**
         * Distinct integer ids 1 to 6, one per request source.
         */
        public static final int REQUEST_MAC = 1;
        public static final int REQUEST_FACEBOOK = 2;
        public static final int REQUEST_GOOGLE = 3;
        public static final int REQUEST_TWITTER = 4;
        public static final int REQUEST_INHERI_CODE = 5;
        public static final int REQUEST_DMM = 6;
    }

    /**
     * 第三方标识
     */
    public static class ThirdLogin {
        /**
         * Lower-case platform names; the DMM login passes dmm directly rather than a constant from
         * here.
         */
        public static final String THIRD_LOGIN_FACEBOOK = "facebook";
        public static final String THIRD_LOGIN_GOOGLE = "google";
        public static final String THIRD_LOGIN_TWITTER = "twitter";
        public static final String THIRD_LOGIN_ALIAS = "alias";
    }

    /**
     * 动态权限申请结果
     */
    public static class PermissionConstant {
        /**
         * 0x15 is 21 in decimal.
         */
        public static final int REQUEST_PERMISSIONS_STATE_REQUEST_CODE = 0x15;
    }

    /**
     * AGE_RANGE_20 is the bound in checkPurchaseLimit: bound users aged 20 or more skip the
     * spending check and go straight to startPay.
     */
    public static class AgeMode{
        public static final int AGE_RANGE_15 = 15 ;
        public static final int AGE_RANGE_18 = 18 ;
        public static final int AGE_RANGE_20 = 20;
    }

    /**
     * Sizes of the old-version views. Each array holds {landscape, portrait} and is indexed by the
     * view's index (0 landscape, 1 portrait): a fraction of the screen width (WIDTH) or height
     * (HEITH/HEIGHT). The pairs BG_SUPPORT, BG_SMALL_DIALOG, BUTTON_START, BUTTON_SUPPORT,
     * BUTTON_INHERI_NOTICE and BUTTON_INHERI_CONFIRM are read differently: [0] is a fraction of the
     * screen's long side (height in portrait, width in landscape) and [1] the ratio giving the
     * other side (in portrait BG_SUPPORT gives width = height * [1]; otherwise
     * height = width * [1]).
     * On 480x800 / 800x480 every dialog stays inside the screen.
     */
    public static class WidgetSize {
        /**
         * Landscape 800x480: BG_SUPPORT width is 0.85 x 800 = 680 and height is 680 x 0.65 = 442;
         * portrait 480x800 gives height 680 and width 442, both inside the screen.
         */
        public static final float[] BG_SUPPORT = {0.85f, 0.65f};
        public static final float[] BG_SMALL_DIALOG = {0.55f, 0.75f};
        /**
         * BUTTON_START on 800x480 landscape: width 0.3 x 800 = 240, height 240 x 0.25 = 60.
         */
        public static final float[] BUTTON_START = {0.3f, 0.25f};
        public static final float[] BUTTON_SUPPORT = {0.15f, 0.4f};
        public static final float[] BUTTON_INHERI_NOTICE = {0.3f, 0.3f};
        public static final float[] BUTTON_INHERI_CONFIRM = {0.2f, 0.35f};

        /**
         * DIALOG_BIG is 0.75 x 800 = 600 by 0.9 x 480 = 432 on 800x480 landscape (index 0), or
         * 0.92 x 480 = 441.6 by 0.7 x 800 = 560 on 480x800 portrait (index 1).
         */
        public static final float[] DIALOG_BIG_WIDTH = {0.75f, 0.92f};
        public static final float[] DIALOG_BIG_HEITH = {0.9f, 0.7f};
        public static final float[] DIALOG_SMALL_WIDTH = {0.6f, 0.88f};
        public static final float[] DIALOG_SMALL_HEITH = {0.75f, 0.5f};
        public static final float[] CLOSE_ICON_WIDTH = {0.05f, 0.09f};
        /**
         * The numbered buttons and the edit text all use height fractions 0.12 landscape and 0.07
         * portrait, so on 800x480 each is 57.6 high.
         */
        public static final float[] BUTTON1_WIDTH = {0.22f, 0.36f};
        public static final float[] BUTTON1_HEITH = {0.12f, 0.07f};
        public static final float[] BUTTON2_WIDTH = {0.4f, 0.7f};
        public static final float[] BUTTON2_HEIGHT = {0.12f, 0.07f};
        public static final float[] BUTTON3_WIDTH = {0.25f, 0.4f};
        public static final float[] BUTTON3_HEIGHT = {0.12f, 0.07f};
        public static final float[] BUTTON4_WIDTH = {0.25f, 0.4f};
        public static final float[] BUTTON4_HEIGHT = {0.12f, 0.07f};
        public static final float[] EDITTEXT_WIDTH = {0.45f, 0.7f};
        public static final float[] EDITTEXT_HEIGHT = {0.12f, 0.07f};
        /**
         * WEBVIEW on 480x800 portrait: 0.9 x 480 = 432 wide, 0.6 x 800 = 480 high.
         */
        public static final float[] WEBVIEW_WIDTH = {0.8f, 0.9f};
        public static final float[] WEBVIEW_HEIGHT = {0.55f, 0.6f};
    }
}
