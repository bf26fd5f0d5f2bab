/*
 * Forwards login and registration callbacks to third-party trackers. Each public method logs the
 * given type, which is otherwise unused, then fires Facebook and Adjust calls only when the app's
 * config enables them. Each ends by reporting the stored user to Firebase push.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 事件监听回调  （用于adjust等一些第三方拉新sdk上报）
 */
public class EventListener {
	public void loginEvent(Context context, int loginType) {
		EfunLogUtil.logI("efunalex", "login event:" + loginType);
		// A login only arms Adjust's next-day login tracking; it sends no login event of its own.
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
		}
		efunLoginFirebase(context);
	}

	public void registerEvent(Context context, int registerType) {
		EfunLogUtil.logI("efunalex", "register event:" + registerType);
		// Facebook registration is logged only when no channel advertising id is configured and
		// Facebook events are on.
		if (!EfunConfigUtil.hasChannelAdverstingId(context)) {
			if (EfunConfigUtil.isFbEvent(context)) {
				EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
			}
		}
		if (EfunConfigUtil.isAdjust(context)) {
			// Registration arms the next-day tracker as well, so a later loginEvent can count as a
			// next-day login.
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
			EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
		}
		efunLoginFirebase(context);
	}

	private void efunLoginFirebase(Context context) {
		if (EfunConfigUtil.isFirebase(context)) {
			// Reads the saved login response; if it does not parse to parameters, nothing reaches
			// Firebase push, and the numeric user id is turned into a string by appending "".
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
}
