/*
 * Hosts a JavaScript-capable web view that loads the URL passed in the fragment arguments under
 * the key "url". It also offers navigation helpers that finish the host activity or push fragments
 * onto the PageContainer host. The Context saved in onAttach is used to look up the layout and
 * view ids by name when the view is built, and the fragment lifecycle runs onAttach before
 * onCreateView. Image-pick results that come back through onActivityResult are handed to the
 * shared ImagePicker instance.
 */
package com.talnora.os.jp.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.ui.PageContainer;
import com.talnora.os.jp.ui.widget.WebViewWithJS;
import com.talnora.os.jp.utils.ImagePicker;
import com.talnora.os.jp.utils.JpPlatformNative2JS;

public class CustomServiceFragment extends Fragment {
    /**
     * Set in onAttach; the by-name resource lookups in onCreateView depend on it.
     */
    Context mContext;
    WebViewWithJS mWebView;
    /**
     * Stays null when there are no arguments; a missing or empty "url" leaves the web view
     * unloaded.
     */
    String mUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = LayoutInflater.from(mContext).inflate(EfunResourceUtil.findLayoutIdByName(mContext, "e_jpui_fragment_cs"), container, false);
        mWebView = (WebViewWithJS)mRootView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "js_web"));
        // The bridge gets both this fragment and the web view, and it is attached before any URL
        // starts loading.
        mWebView.setPlatform2Native(new JpPlatformNative2JS(this, mWebView));
        if (getArguments() != null) {
            mUrl = getArguments().getString("url", "");
        }
        if (!TextUtils.isEmpty(mUrl)) {
            EfunLogUtil.logD("request mUrl: " + mUrl);
            mWebView.loadUrl(mUrl);
        }
        // A view inflated with attachToRoot false normally has no parent. If it somehow has one,
        // it is detached here, because returning a view that already has a parent would throw when
        // the framework adds it.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 销毁本Activity
     */
    public void finishActivity() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 开启新的Fragment
     */
    public void startFragment(Fragment newFragment, String backTag) {
        ((PageContainer)getActivity()).addFragment(newFragment, backTag);
    }

    /**
     * Like the two-argument form but also passes removeTag to the host; both overloads cast the
     * activity to PageContainer, so the host must implement it.
     */
    public void startFragment(Fragment newFragment, String backTag, String removeTag) {
        ((PageContainer)getActivity()).addFragment(newFragment, backTag, removeTag);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image-pick results are forwarded; other request codes stop at the superclass.
        if (requestCode == ImagePicker.REQUEST_CODE_PICK_IMAGE) {
            ImagePicker.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
        }
    }
}
