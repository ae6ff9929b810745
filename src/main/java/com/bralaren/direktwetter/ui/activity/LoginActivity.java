/*
 * Hosts the login, register and password-change pages in one container and switches between them
 * by string tag. showFragment records the tag in pageTag and calls the matching show method. That
 * method creates the page's fragment on first use, then hands it to showThisFragment with the
 * container and tag. onBackPressed reads pageTag: it hides the login page, or discards the
 * register or change page and resets pageTag to login, so that page is rebuilt on its next use.
 */
package com.bralaren.direktwetter.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.base.BaseFragment;
import com.bralaren.direktwetter.ui.fragment.login.ChangeFragment;
import com.bralaren.direktwetter.ui.fragment.login.LoginFragment;
import com.bralaren.direktwetter.ui.fragment.login.RegisterFragment;

import java.util.Map;

public class LoginActivity extends BaseActivity implements BaseFragment.FragmentManageListener {


    public static final String TAG_LOGIN_FRAGMENT = "tag_login_fragment";
    public static final String TAG_REGISTER_FRAGMENT = "tag_register_fragment";
    public static final String TAG_RETRIEVE_FRAGMENT = "tag_retrieve_fragment";
    @BindView(R.id.fragment_contain)
    FrameLayout fragmentContain;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private ChangeFragment retrieveFragment;
    private String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBackPressed switches on pageTag, which must not be null, so the login tag is recorded
        // here before any back press.
        showFragment(TAG_LOGIN_FRAGMENT);
    }

    public void showLogin() {
        // Whatever the manager holds under the tag, possibly null, goes to addFragment before the
        // field is replaced by a new instance, so the field is non-null when showThisFragment
        // runs.
        if (loginFragment == null) {
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN_FRAGMENT);
            addFragment(loginFragment);
            loginFragment = LoginFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, loginFragment, TAG_LOGIN_FRAGMENT);
    }

    public void showRegister() {
        if (registerFragment == null) {
            registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(TAG_REGISTER_FRAGMENT);
            addFragment(registerFragment);
            registerFragment = RegisterFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, registerFragment, TAG_REGISTER_FRAGMENT);
    }


    public void showRetrieve() {
        if (retrieveFragment == null) {
            retrieveFragment = (ChangeFragment) getSupportFragmentManager().findFragmentByTag(TAG_RETRIEVE_FRAGMENT);
            addFragment(retrieveFragment);
            retrieveFragment = ChangeFragment.newInstance();
        }
        showThisFragment(R.id.fragment_contain, retrieveFragment, TAG_RETRIEVE_FRAGMENT);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_login;
    }

    @Override
    public void showFragment(String type) {
        // Recorded even for an unknown tag, which then shows nothing and sends later back presses
        // to the default branch.
        pageTag = type;
        switch (type) {
            case TAG_LOGIN_FRAGMENT:
                showLogin();
                break;
            case TAG_REGISTER_FRAGMENT:
                showRegister();
                break;
            case TAG_RETRIEVE_FRAGMENT:
                showRetrieve();
                break;
        }
    }

    @Override
    public void budleParam(Map<String, String> params) {

    }


    @Override
    public void onBackPressed() {
        switch (pageTag) {
            case TAG_LOGIN_FRAGMENT:
                hideThisFragment(loginFragment);
                break;
            case TAG_REGISTER_FRAGMENT:
                removeFragment(registerFragment);
                registerFragment = null;
                pageTag = TAG_LOGIN_FRAGMENT;
                break;
            case TAG_RETRIEVE_FRAGMENT:
                removeFragment(retrieveFragment);
                retrieveFragment = null;
                pageTag = TAG_LOGIN_FRAGMENT;
                break;
            // Reached only when showFragment was given a tag other than the three constants; the
            // activity's normal back handling then runs.
            default:
                super.onBackPressed();
                break;
        }
    }
}
