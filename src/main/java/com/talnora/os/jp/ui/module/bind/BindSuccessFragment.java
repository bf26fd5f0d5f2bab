/*
 * Confirms a successful bind by showing the logged-in uid in a highlighted colour inside the
 * success text. Tapping either button reports the bound platform and id to the bind callback held
 * by ProxyManager and then closes the activity. It reads the values that BindConfirmFragment
 * stores under "thirdPlatform" and "thirdId".
 */
package com.talnora.os.jp.ui.module.bind;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnora.os.R;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 绑定成功Fragment
 */
public class BindSuccessFragment extends BaseFragment implements View.OnClickListener {
    public static final String THIRD_PLATFORM = "thirdPlatform";
    public static final String THIRD_ID = "thirdId";
    TextView mDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_bind_success;
    }

    @Override
    protected void initViews() {
        mDescription = (TextView) mView.findViewById(R.id.tv_bind_success_desc);
    }

    @Override
    protected void initData() {
        // 初始化按钮监听
        mView.findViewById(R.id.iv_bind_success_close).setOnClickListener(this);
        mView.findViewById(R.id.btn_bind_success_back).setOnClickListener(this);
        // 设置提示文字
        String contentDesc = getString(R.string.ja_jp_bind_success_desc,
                "<font color=\"#FF7B7B\">" + EfunLoginPlatform.mUid + "</font>");
        // Html.fromHtml treats raw newlines as whitespace, so they are turned into <br/> to keep
        // the resource's line breaks and render the coloured font tag.
        mDescription.setText(Html.fromHtml(contentDesc.replace("\n", "<br/>")));
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here. Without arguments, the activity closes without notifying the
        // bind callback.
        if (getArguments() != null) { // 如果携带数据，则回调
            Bundle arguments = getArguments();
            String thirdPlatform = arguments.getString(THIRD_PLATFORM);
            String thirdId = arguments.getString(THIRD_ID);
            // 回调绑定成功，通知接入方绑定的三方平台和id
            ProxyManager.getInstance().getBindCallback().onSuccess(thirdPlatform, thirdId);
        }
        finishActivity();
    }
}
