/*
 * Base for the SDK's pages: each page builds its view in code, and the lifecycle calls the
 * subclass hooks in a fixed order. onAttach stores the context. onCreateView reads platform,
 * version name, package and lowercased SDK language, then asks getContentView for the view.
 * onActivityCreated runs initDatas, initViews and initListeners. Helpers cover decryption,
 * language-prefixed toasts, back-stack navigation through the PageContainer host, and one progress
 * dialog shared by all pages.
 */
package com.talnora.os.jp.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.control.AdsEventListener;
import com.talnora.os.jp.ui.PageContainer;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mView;
    protected String appPlatform;
    protected String version;
    protected String packageName;
    protected String language;
    protected AdsEventListener mEvent;
    /**
     * Static, so every page shares one dialog: showDialog replaces it and dismiss acts on the
     * latest one.
     */
    public static ProgressDialog dialog;
    public Context mContext;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getContext is overridden to return this field, so it is null before attach.
        mContext = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName = getActivity().getPackageName();
        // The lowercased language is the prefix for string resource names used by toast and
        // showDialog.
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas runs first so initViews can use argument data, as InheriCodeDisplayFragment
        // does when filling its code field.
        initDatas();
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    //必须实现此方法  对 layout的实例化
    protected abstract View getContentView();

    protected abstract void initDatas();

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    String decryptEfunData(String str) {
        // Null or empty input returns an empty string without calling the cipher.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = EfunCipher.decryptEfunData(str);
        return str;
    }

    String[] decryptEfunData(String[] str) {
        String[] result = new String[str.length];
        for (int i = 0; i < str.length; i++) {
            result[i] = decryptEfunData(str[i]);
        }
        return result;
    }

    @Override
    public void onClick(View v) {


    }

    public void toast(String name) {
        if (!TextUtils.isEmpty(language)) {
            name = language + "_" + name;
            // For language ja and name x the resource looked up is ja_x; with no language nothing
            // is shown.
            int id = EfunResourceUtil.findStringIdByName(mContext, name);
            Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * going back to interactive fragment
     **/
    public void backToFragment(String tag) {
        // Flag 0 pops every entry above the one with this tag, leaving that entry on top.
        getActivity().getSupportFragmentManager().popBackStack(tag, 0);
    }

    /**
     * starting a new fragment
     **/
    public void startFragment(Fragment fragment, String tag) {
        ((PageContainer) getActivity()).addFragment(fragment, tag);
    }

    /**
     * The host activity must be a PageContainer, else the cast throws; data is handed on through
     * addFragment, and pages such as InheriCodeDisplayFragment read it from argument key data.
     */
    public void startFragment(Fragment fragment, String tag, String data) {
        ((PageContainer) getActivity()).addFragment(fragment, tag, data);
    }

    /**
     * dialog
     **/
    protected void showDialog() {
        dialog = new ProgressDialog(getActivity());
        String msg;
        if (!TextUtils.isEmpty(language)) {

            // Language ja gives ja_progress_msg; without a language the plain progress_msg is
            // used.
            msg = EfunResourceUtil.findStringByName(mContext, language + "_progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        dialog.setMessage(msg);
        dialog.show();
    }


    protected void dismiss() {
        dialog.dismiss();
    }

}
