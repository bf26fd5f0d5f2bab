/*
 * Subscribes to three UI event types from EventBus and turns each registration or login into calls
 * to Facebook, Adjust and Firebase trackers, each gated by app config. UiEvent is the general
 * route and can derive the event name from a result code. GbUiEvent passes the user id into the
 * Adjust registration. KrUiEvent adds multi-day login reports through KrAdsHelper. One lazily
 * created instance holds the Context that all handlers use.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.entity.GbUiEvent;
import com.talnora.ads.entity.KrUiEvent;
import com.talnora.ads.entity.UiEvent;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.AdjustHelper;
import com.talnora.kr.adsutil.thirdads.FacebookUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.kr.adsutil.thirdads.utils.KrAdsHelper;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 事件监听回调  （用于adjust等一些第三方拉新sdk上报）
 */
public class UiEventCenter {
	/**
	 * The context from the first getInstance call, used by every handler.
	 */
	private Context mContext;
	private static UiEventCenter sInstance;

	private UiEventCenter(Context context) {
		mContext = context;
	}

	/**
	 * Later calls return the existing instance and ignore the context they pass.
	 */
	public static UiEventCenter getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UiEventCenter(context);
		}
		return sInstance;
	}

	/**
	 * True once getInstance has been called.
	 */
	public static Boolean isInit() {
		return (sInstance != null);
	}

	private static final String EVENT_LOGIN = "login";
	private static final String EVENT_REGISTER = "register";
	private static final String CODE_ALREADY_EXIST = "1006";
	private static final String CODE_SUCCESS = "1000";

	@Subscribe
	public void uiEvent(UiEvent event) {
		// A non-empty code overrides the event name: "1000" becomes register and "1006" becomes
		// login; any other code keeps the name the event carried.
		String code = event.getCode();
		if (!TextUtils.isEmpty(code)){
			if (code.equals(CODE_SUCCESS)){
				event.setEvent(EVENT_REGISTER);
			} else if (code.equals(CODE_ALREADY_EXIST)){
				event.setEvent(EVENT_LOGIN);
			}
		}
		String efunEvent = event.getEvent();
		EfunLogUtil.logD("current event is " + efunEvent);
		int loginType = event.getType();
		// Switching on a null string throws NullPointerException, so the event needs either a name
		// or one of the two mapped codes.
		switch (efunEvent) {
			case EVENT_REGISTER:
				fbRegistrationEvent(mContext);
				adjustRegistrationEvent(mContext);
				if (loginType > 0) {
					appsFlyerRegistrationEvent(mContext, loginType);
				}
				firebaseRegistration(mContext);
				// Registration also runs the next-day steps, so firebaseLoginNextDay stores its
				// first timestamp at sign-up.
				appsFlyerLoginNextDay(mContext);
				adjustLoginNextDay(mContext);
				firebaseLoginNextDay(mContext);
				break;
			case EVENT_LOGIN:
				appsFlyerLoginNextDay(mContext);
				adjustLoginNextDay(mContext);
				efunLoginFirebase(mContext);
				firebaseLoginNextDay(mContext);
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void gbUiEvent(GbUiEvent event) {
		String efunEvent = event.getEvent();
		EfunLogUtil.logD("current event is " + efunEvent );

		switch (efunEvent) {
			case EVENT_REGISTER:
				fbRegistrationEvent(mContext);
				// The uid goes to Adjust as a parameter; an empty uid skips this step, but
				// adjustLoginNextDay still arms next-day tracking on the next line.
				adjustRegistrationEventWithParams(mContext,event.getUid());
				adjustLoginNextDay(mContext);
				break;
			case EVENT_LOGIN:
				appsFlyerLoginNextDay(mContext);
				adjustLoginNextDay(mContext);
				efunLoginFirebase(mContext);
				break;
			default:
				break;
		}
	}

	@Subscribe
	public void krUiEvent(KrUiEvent event) {
		String efunEvent = event.getEvent();
		EfunLogUtil.logD("current event is "+ efunEvent);

		switch (efunEvent) {
			case EVENT_REGISTER:
				// On registration this variant also reports the login to Firebase push first. It
				// then repeats the Facebook and Adjust registration steps inline and logs
				// "registration" to FirebaseUtil with blank fields.
				efunLoginFirebase(mContext);
				if (!EfunConfigUtil.hasChannelAdverstingId(mContext)) {
					if (EfunConfigUtil.isFbEvent(mContext)) {
						EfunAdsEntrance.getInstance(mContext).efunFbLogRegistrationEvent(mContext, "efun");
					}
				}
				if (EfunConfigUtil.isAdjust(mContext)) {
					EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
					EfunAdjustProxy.getInstance().adjustEventTracking(mContext, "registration");
				}
				FirebaseUtil.trackingWithEvent(mContext,"registration","registration","","","","","",null);
				Log.i("efun", "事件监听回调  注册成功");
				break;
			case EVENT_LOGIN:
				efunLoginFirebase(mContext);
				Log.i("efun", "事件监听回调  登陆成功");
				//多日上报
				long nowLoginDays = KrAdsHelper.getLoginDayTime(mContext);
				String loginEvent = null;
				if (nowLoginDays >= 1 && nowLoginDays < 2) {
					//次日
					EfunLogUtil.logI("efunKrAds", "当前为次日登陆");
					loginEvent = "next_day_login";
				} else if (nowLoginDays >= 2 && nowLoginDays < 3) {
					//三日
					EfunLogUtil.logI("efunKrAds", "当前为三日登陆");
					loginEvent = "thirdday_login";
				}
				// Each multi-day event goes to Facebook and to Adjust only when KrAdsHelper
				// enables that tracker.
				if(!TextUtils.isEmpty(loginEvent)) {
					if (KrAdsHelper.isFacebook(mContext)) {
						EfunLogUtil.logI("efunKrAds", "facebook多日上报");
						FacebookUtil.trackingWithEvent(mContext,loginEvent,loginEvent,"","","","","");
					}
					if (KrAdsHelper.isAdjust(mContext)) {
						EfunLogUtil.logI("efunKrAds", "Ajust多日上报");
						AdjustHelper.trackingWithEvent(mContext,loginEvent,loginEvent,"","","","","");
					}
				}
				break;
			default:
				// Unknown event names are only logged.
				EfunLogUtil.logD("不是预定义的event: "+ efunEvent);
				break;
		}
	}

	private void efunLoginFirebase(Context context) {
		if (EfunConfigUtil.isFirebase(context)) {
			LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(context));
			if (parameters != null) {
				EfunPushEntity entity = new EfunPushEntity.BuildLogin()
						.setStore(EfunResConfiguration.getAppPlatform(context))
						.setUserId(parameters.getUserId() + "")
						.build();

				EfunPush push = new EfunPush();
				push.onLogin(context, entity);
			}
		}
	}

	/**
	 * Only arms Adjust's next-day tracking when Adjust is enabled.
	 */
	private void adjustLoginNextDay(Context context) {
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
		}
	}

	private void appsFlyerLoginNextDay(Context context) {

	}

	private void appsFlyerRegistrationEvent(Context context, int loginType) {

	}

	/**
	 * Same rule as in EventListener: logged only without a channel advertising id and with
	 * Facebook events enabled.
	 */
	private void fbRegistrationEvent(Context context) {
		if (!EfunConfigUtil.hasChannelAdverstingId(context)) {
			if (EfunConfigUtil.isFbEvent(context)) {
				EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
			}
		}
	}

	/**
	 * Arms next-day tracking before sending the plain "registration" event.
	 */
	private void adjustRegistrationEvent(Context context) {
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
			EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
		}
	}

	/**
	 * An empty user returns before Adjust is touched, so neither next-day arming nor the
	 * registration event happens here.
	 */
	private void adjustRegistrationEventWithParams(Context context,String user) {
		if(TextUtils.isEmpty(user)) {
			EfunLogUtil.logD("user is null or empty");
			return;
		}
		HashMap<String,String> map = new HashMap<>();
		map.put("userid",user);
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
			EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(context, "registration",map);
		}
	}

	private void firebaseRegistration(Context context) {
		if (EfunConfigUtil.isFirebase(context)) {
			// Firebase receives the "sign_up" event name.
			EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context, "sign_up");
		}
	}

	/**
	 * Sends next_day_login to Firebase at most once. It keeps two stored values: a done flag and
	 * the time of the first call.
	 */
	private void firebaseLoginNextDay(Context context) {
		if (EfunConfigUtil.isFirebase(context)) {
			boolean hasTrackment = EfunDatabase.getSimpleBoolean(context, "Efun.db", "firebase_loginnextday", false);
			if (hasTrackment) {
				EfunLogUtil.logI("firebaseLoginNextDay:has been added");
				return;
			}
			long beforeTime = EfunDatabase.getSimpleLong(context, "Efun.db", "firebase_loginnextday_time");
			long currentTime = System.currentTimeMillis();
			// A stored time of 0 means none has been saved yet, so the first call records now and
			// sends nothing.
			if (beforeTime == 0) {
				EfunLogUtil.logI("firebaseLoginNextDay:first save time success");
				EfunDatabase.saveSimpleInfo(context, "Efun.db", "firebase_loginnextday_time", currentTime);
			} else {
				long intervalTime = currentTime - beforeTime;
				// The gap must lie strictly between 24 h (86400000 ms) and 48 h (172800000 ms).
				// For example, a first call at 10:00 and a call at 11:00 the next day gives 25 h,
				// so the event is sent. The stored time is never moved, so once 48 h have passed
				// no later call can send it.
				if (intervalTime > 86400000 && intervalTime < 172800000) {
					EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(context, "next_day_login");
					// Setting the flag makes every later call stop at the early return above.
					EfunDatabase.saveSimpleInfo(context, "Efun.db", "firebase_loginnextday", true);
					EfunLogUtil.logI("firebaseLoginNextDay:add success");
				} else {
					EfunLogUtil.logI("firebaseLoginNextDay:intervalTime not satisfy");
				}
			}
		}
	}
}
