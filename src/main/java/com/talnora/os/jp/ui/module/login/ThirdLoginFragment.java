/*
 * Lets the user pick one of four third-party accounts (twitter, line, google, dmm) and runs that
 * login through RequestManager.thirdLogin. On success it saves the type, passes the server result
 * to EfunLoginPlatform.setLoginParams, and pushes ThirdLoginSuccessFragment with the whole
 * LoginResultBean as an argument, so the listener is told only when the user confirms there. On
 * failure it shows a toast and pushes ThirdLoginFailedFragment. The close icon goes back to the
 * fragment stacked under the "login" tag, while the back icon calls finishFragment.
 */
package com.talnora.os.jp.ui.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.R;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.callback.EfunThirdLoginCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录页面
 */
public class ThirdLoginFragment extends BaseFragment implements View.OnClickListener {
    ImageView mTwitterLogin;
    ImageView mLineLogin;
    ImageView mGoogleLogin;
    ImageView mDmmLogin;
    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_third_login;
    }

    @Override
    protected void initViews() {
        mTwitterLogin = (ImageView)mView.findViewById(R.id.iv_third_login_twitter);
        mLineLogin = (ImageView) mView.findViewById(R.id.iv_third_login_line);
        mGoogleLogin = (ImageView) mView.findViewById(R.id.iv_third_login_google);
        mDmmLogin = (ImageView) mView.findViewById(R.id.iv_third_login_dmm);

    }

    @Override
    protected void initData() {

        mTwitterLogin.setOnClickListener(this);
        mLineLogin.setOnClickListener(this);
        mGoogleLogin.setOnClickListener(this);
        mDmmLogin.setOnClickListener(this);

        mView.findViewById(R.id.iv_third_login_close).setOnClickListener(this);
        mView.findViewById(R.id.iv_third_login_back).setOnClickListener(this);

        //设置 版本号
        TextView mVersionCodeText = (TextView)mView.findViewById(R.id.tv_third_login_version_code);
        // The displayed version is the SDK's own, not read from the package.
        mVersionCodeText.setText(ProxyManager.VERSION_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_third_login_close) {
            backToFragment("login");
        } else if (v.getId() == R.id.iv_third_login_back) {
            finishFragment();
        } else {
            // Only the four icons and the two navigation icons get this listener, and the
            // navigation icons are handled above, so every click that reaches this branch sets a
            // type.
            String loginType = "";
            if(v.getId() == R.id.iv_third_login_twitter) {
                loginType = "twitter";
            }else if(v.getId() == R.id.iv_third_login_line) {
                loginType = "line";
            }else if(v.getId() == R.id.iv_third_login_google) {
                loginType = "google";
            }else if(v.getId() == R.id.iv_third_login_dmm) {
                loginType = "dmm";
            }
            doLogin(loginType);
        }
    }

    /**
     * 发起第三方登录
     * @param loginType 第三方登录类型
     */
    private void doLogin(final String loginType) {
        RequestManager.thirdLogin(getActivity(), loginType, new EfunThirdLoginCallback() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                // The type saved here comes from the clicked icon rather than the server result,
                // and no third-party id is stored.
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", loginType);
                String thirdPlateId = loginResultBean.getThirdPlateId();
                String timestamp = loginResultBean.getTimestamp() + "";
                String sign = loginResultBean.getSign();
                String userId = loginResultBean.getUserid() + "";
                EfunLoginPlatform.setLoginParams(mContext, userId, thirdPlateId, timestamp, sign, loginType);

                ThirdLoginSuccessFragment successFragment = new ThirdLoginSuccessFragment();
                Bundle bundle = new Bundle();
                // The bean goes into the Bundle as a Serializable so the success page can build
                // the listener's parameters when the user confirms.
                bundle.putSerializable(ThirdLoginSuccessFragment.THIRD_LOGIN_BEAN_KEY, loginResultBean);
                successFragment.setArguments(bundle);
                startFragment(successFragment, "thirdLoginSuccess");
            }

            @Override
            public void onFailed(String failMsg) {
                Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
                startFragment(new ThirdLoginFailedFragment(), "thirdLoginFailed");
            }
        });
    }

    /**
     * Reads a JSON array stored under loginOrderType, in which each element is an object with an
     * int "order" and a string "logintype", and sorts the entries by descending order; for
     * example, orders 1, 3 and 2 come out as 3, 2, 1.
     */
    private void initThirdLoginOrder() {
        String order = EfunDatabase.getSimpleString(mContext, "Efun.db", "loginOrderType");
        ArrayList<LoginType> loginTypes = new ArrayList<>();
        if(!TextUtils.isEmpty(order)) {
            try {
                JSONArray jsonArray = new JSONArray(order);
                // An empty array returns at once. A stored value that does not parse logs the
                // exception and leaves the list empty.
                if(jsonArray.length() == 0) {
                    return;
                }
                for(int i = 0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // optInt and optString fall back to 0 and an empty string when a field is
                    // missing.
                    int order_type = jsonObject.optInt("order");
                    String type = jsonObject.optString("logintype");
                    loginTypes.add(new LoginType(order_type, type));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(!loginTypes.isEmpty()) {
            Collections.sort(loginTypes, new Comparator<LoginType>() {
                @Override
                public int compare(LoginType o1, LoginType o2) {
                    return o2.order - o1.order;
                }
            });
        }
        for(LoginType loginType : loginTypes) {

        }
    }

    /**
     * Pairs an order value with a login type name, as parsed from the stored JSON.
     */
    class LoginType {
        int order;
        String name;
        public LoginType(int order, String name) {
            this.order = order;
            this.name = name;
        }
    }
}
