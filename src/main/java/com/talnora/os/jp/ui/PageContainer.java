/*
 * Shows one flow of SDK pages in a single container. onCreate builds the container, registers the
 * sign-in helpers in ProxyManager and picks the first page from the stored event type. Every later
 * page arrives through addFragment, which replaces the shown page and pushes a back stack entry
 * named by the page's tag. backToFragment and BaseFragment.backToFragment rely on those names.
 * onBackPressed pops pages until one is left, then finishes, so the container never shows empty.
 */
package com.talnora.os.jp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.fragment.DeleteConfirmFragment;
import com.talnora.os.jp.ui.fragment.InheriCodeExplanationFragment;
import com.talnora.os.jp.ui.fragment.PurchaseAgeModifyFailedFragment;
import com.talnora.os.jp.ui.fragment.PurchaseLimitReachedFragment;
import com.talnora.os.jp.ui.module.bind.BindFragment;
import com.talnora.os.jp.ui.module.login.CustomServiceFragment;
import com.talnora.os.jp.ui.module.login.LoginFragment;
import com.talnora.os.jp.ui.module.login.UserProtocolFragment;
import com.talnora.os.jp.ui.module.purchase.PurchaseLimitAgeSelectFragment;

/**
 * Hosts the SDK pages. The first page follows the event type stored in ProxyManager; each page is
 * added with its tag onto the back stack, so backToFragment can return to any of them. Back on
 * the last page closes the activity.
 */
public class PageContainer extends FragmentActivity {
    /**
     * Made once per process, so fragments restored after a recreation find their container.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code with the fixed id, so the page flow needs no layout
        // resource.
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The login and bind pages sign in through these.
        if ("Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(this, "efun_show_google_login"))) {
            // The Google helper is set only when the resource string reads "Y" in any case;
            // otherwise ProxyManager keeps whatever it held before. The Twitter helper is replaced
            // on every create.
            ProxyManager.getInstance().setGoogleSignIn(new GoogleSignIn(this));
        }
        ProxyManager.getInstance().setEfTwitterProxy(new EfTwitterProxy());

        // After a recreation the fragment manager brings the pages back by itself.
        if (savedInstanceState == null) {
            // On a recreation the restored pages are already back, and adding the first page again
            // would stack a duplicate.
            showFirstPage();
        }
    }

    private void showFirstPage() {
        String type = ProxyManager.getInstance().getPlatformLoginType();
        EfunLogUtil.logD("PageContainer event type: " + type);
        // With no event type stored, the activity closes at once and shows nothing.
        if (type == null) {
            finish();
            return;
        }
        switch (type) {
            case Constants.EventType.LOGIN:
                // A user who has agreed to everything goes straight to login; otherwise the
                // agreement page comes first.
                if (EfunDatabase.getSimpleBoolean(this, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.ALREADY_AGREE_ALL)) {
                    addFragment(new LoginFragment(), Constants.FragmentTag.LOGIN);
                } else {
                    addFragment(new UserProtocolFragment(), Constants.FragmentTag.USER_AGREEMENT);
                }
                break;
            case Constants.EventType.GENERATE_CODE:
                addFragment(new InheriCodeExplanationFragment(), Constants.FragmentTag.INHERIT_CODE_EXPLANATION);
                break;
            case Constants.EventType.BIND:
                addFragment(new BindFragment(), Constants.FragmentTag.BIND);
                break;
            case Constants.EventType.UNBIND:
                addFragment(new DeleteConfirmFragment(), Constants.FragmentTag.DELETE_CONFIRM);
                break;
            case Constants.EventType.OPEN_CS_FRAGMENT:
                CustomServiceFragment csFragment = new CustomServiceFragment();
                Bundle bundle = new Bundle();
                // The intent's "url" extra becomes the page's argument; a missing extra gives a
                // null url.
                bundle.putString("url", getIntent().getStringExtra("url"));
                csFragment.setArguments(bundle);
                addFragment(csFragment, Constants.FragmentTag.CUSTOM_SERVICE);
                break;
            case Constants.EventType.PURCHASE_EVENT_CHOOSE_AGE:
                addFragment(new PurchaseLimitAgeSelectFragment(), Constants.FragmentTag.PURCHASE_CHOOSE_AGE);
                break;
            case Constants.EventType.PURCHASE_EVENT_MODIFY_AGE:
                addFragment(new PurchaseLimitReachedFragment(), Constants.FragmentTag.PURCHASE_LIMIT_REACHED);
                break;
            case Constants.EventType.PURCHASE_EVENT_MODIFY_AGE_FAILED:
                addFragment(new PurchaseAgeModifyFailedFragment(), Constants.FragmentTag.PURCHASE_AGE_MODIFY_FAILED);
                break;
            default:
                EfunLogUtil.logW("PageContainer has no page for event type: " + type);
                // An unknown type closes the activity rather than leaving an empty container.
                finish();
                break;
        }
    }

    /**
     * Shows the page in place of the current one, with its tag on the back stack.
     */
    public void addFragment(Fragment fragment, String tag) {
        // A request may answer after the pages were closed; nothing is shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // replace takes the current page's view away, and the back stack entry lets back restore
        // it. The tag serves as both the fragment tag and the entry name that popBackStack(tag, 0)
        // looks up. commitAllowingStateLoss does not throw after the state was saved, but such a
        // page can be lost if the activity is then recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * As addFragment, with data put in the page's arguments under "data".
     */
    public void addFragment(Fragment fragment, String tag, String data) {
        // Existing arguments are kept, so values such as "url" survive, and an earlier "data" is
        // overwritten.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("data", data);
        fragment.setArguments(arguments);
        addFragment(fragment, tag);
    }

    /**
     * Pops the pages above the tagged one, which stays shown.
     */
    public void backToFragment(String tag) {
        // A tag that is not on the back stack pops nothing.
        getSupportFragmentManager().popBackStack(tag, 0);
    }

    @Override
    public void onBackPressed() {
        // With one entry or none this is the first page, and popping it would leave an empty
        // container, so the activity finishes instead. With two or more entries, super pops the
        // top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
