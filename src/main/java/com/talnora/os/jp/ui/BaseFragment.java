/*
 * Gives each page a fixed setup order: onAttach stores the context, then onCreateView inflates the
 * layout and calls initViews before initData, so data code can rely on the views. The helpers
 * route navigation through the hosting activity's fragment manager, either directly or through
 * PageContainer.addFragment. startFragment assumes the host is a PageContainer and would throw
 * ClassCastException under any other activity.
 */
package com.talnora.os.jp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the module pages. A page names its layout in getLayoutId; the layout is inflated into
 * mView, then initViews and initData run in that order. Navigation goes through the hosting
 * PageContainer.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. mView is set before initViews so subclasses can look up views in it.
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initData();
        return mView;
    }

    /**
     * starting a new fragment
     **/
    public void startFragment(Fragment fragment, String tag) {
        ((PageContainer) getActivity()).addFragment(fragment, tag);
    }

    /**
     * Pops this page, as the old pages do.
     */
    public void finishFragment() {
        // This pops the newest back stack entry, which is this page only while it is on top.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops the pages above the tagged one, which stays shown.
     */
    public void backToFragment(String tag) {
        // Flag 0 pops only the entries above the tagged one, so that page stays shown.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    public void finishActivity() {
        // getActivity is null once the page is detached, so a late call does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
