/*
 * Asks the player to confirm a login with the inheritance code passed under "inheritCode", then
 * sends that code to RequestManager.inheritCodeLogin. On success it records "mac" as the login
 * type in "Efun.db" and stores uid, third-party id, timestamp and sign through
 * EfunLoginPlatform.setLoginParams. If a login listener is registered, it copies the result fields
 * into a LoginParameters for that listener; either way it closes the activity. On failure it shows
 * the error text in a toast and leaves this screen open so the player can retry or cancel.
 */
package com.talnora.os.jp.ui.module.inherit;

import android.view.View;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.R;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.callback.EfunThirdLoginCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 继承账号确认Fragment
 */
public class InheritConfirmFragment extends BaseFragment implements View.OnClickListener {
    public static final String INHERIT_CODE = "inheritCode";

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_inherit_login_confirm;
    }

    @Override
    protected void initViews() {
        mView.findViewById(R.id.btn_inherit_login_confirm_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_inherit_confirm_login_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_inherit_login_confirm_cancel) {
            finishFragment();
        } else if (v.getId() == R.id.btn_inherit_confirm_login_ok) {
            // The code is read from the arguments at click time, so it must be supplied when the
            // fragment is created.
            String inheritCode = getArguments().getString(INHERIT_CODE);
            RequestManager.inheritCodeLogin(mContext, inheritCode, new EfunThirdLoginCallback() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", "mac");
                    // setLoginParams takes them in the order uid, third-party id, timestamp, sign,
                    // type.
                    String thirdPlateId = loginResultBean.getThirdPlateId();
                    // Concatenating with "" turns the timestamp and user id, whatever their
                    // numeric type, into the strings that setLoginParams expects.
                    String strTime = loginResultBean.getTimestamp() + "";
                    String sign = loginResultBean.getSign();
                    String strId = loginResultBean.getUserid() + "";
                    // 保存uid、三方id、时间戳、签名等登入信息
                    EfunLoginPlatform.setLoginParams(mContext, strId, thirdPlateId, strTime, sign, "mac");
                    // When no listener is registered, only an error is logged. The login data has
                    // already been saved and the activity still closes below.
                    if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                        LoginParameters loginParameters = new LoginParameters();
                        loginParameters.setCode(loginResultBean.getCode());
                        loginParameters.setMessage(loginResultBean.getMessage());
                        loginParameters.setEmailMsn(loginResultBean.getEmailMsn());
                        loginParameters.setLoginType(loginResultBean.getLoginType());
                        loginParameters.setRegion(loginResultBean.getRegion());
                        loginParameters.setStatus(loginResultBean.getStatus());
                        loginParameters.setSign(loginResultBean.getSign());
                        loginParameters.setThirdPlateId(loginResultBean.getThirdPlateId());
                        loginParameters.setUserId(loginResultBean.getUserid());
                        loginParameters.setUserIconUrl(loginResultBean.getUserIconUrl());
                        loginParameters.setTimestamp(loginResultBean.getTimestamp());
                        // The listener receives every field of the server result, including code,
                        // message, status and region, not just the ones saved locally above.
                        ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);
                    } else {
                        EfunLogUtil.logE("ProxyManager.getInstance().getEfunLoginListener() is null");
                    }
                    // Runs whether or not a listener was notified, ending the whole login flow
                    // after a successful inheritance.
                    finishActivity();
                }

                @Override
                public void onFailed(String error_str) {
                    // The toast is the only failure handling; the confirm and cancel buttons stay
                    // active.
                    Toast.makeText(mContext, error_str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
