/*
 * Login screen. It validates the typed email and password and asks LoginPresenterImp to log in. On
 * success it requests location permissions, stores the email and a password hash, loads the user's
 * unit settings from the server and opens MainActivity. The presenter reads input through getEmail
 * and getPwd and reports back through the loading, error and refreshContentView callbacks. The
 * forgotten-password and register links go through the host's FragmentManageListener, which
 * onAttach requires. Typing emax in both fields toggles the stored factory_url flag and restarts
 * through SplashActivity.
 */
package com.bralaren.direktwetter.ui.fragment.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseFragment;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.base.MvpFragment;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.presenter.LoginPresenterImp;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.bralaren.direktwetter.widget.DeleteAccountWindow;
import com.ezon.health.utils_lib.RegexUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashSet;
import java.util.Set;

public class LoginFragment extends MvpFragment<MvpConnector.View<User>, LoginPresenterImp> implements UserEvent.UserView {
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.pwd_et)
    TextInputEditText pwdEt;
    @BindView(R.id.pwd_layout)
    TextInputLayout pwdLayout;
    @BindView(R.id.forgot_pwd)
    TextView forgotPwd;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    Unbinder unbinder;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_login;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Only a stored 0 hides the factory module; the -1 default used when nothing is stored
        // shows it.
        if (SharedPreUtils.getInt(getActivity(),"factory_url",-1)==0){
            factoryModuleLl.setVisibility(View.GONE);
        }else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // ACCOUNT_EMAIL is written by responseSettingSuccess after a login. It prefills the field
        // once and is then reset to an empty string, so the next time this view is created the
        // field is blank unless another login has stored it again.
        String email= SharedPreUtils.getString(getActivity(),"ACCOUNT_EMAIL","");
        emailEt.setText(email);
        // Puts the cursor after the prefilled text, or at position 0 when the stored value was
        // empty.
        emailEt.setSelection(email.length());
        SharedPreUtils.putString(getActivity(),"ACCOUNT_EMAIL","");
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement BaseFragment.FragmentManageListener. Any other context
        // fails at attach time with ClassCastException, so the link handlers below can rely on
        // manageListener.
        try {

            manageListener = (BaseFragment.FragmentManageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    protected LoginPresenterImp createrPresenter() {
        return new LoginPresenterImp(this);
    }


    @OnClick({R.id.forgot_pwd, R.id.register, R.id.submit_btn,R.id.video})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.forgot_pwd:
                // The host chooses the screen from the tag string, so these two strings must match
                // what the host's showFragment handles.
                manageListener.showFragment("tag_retrieve_fragment");
                break;
            case R.id.register:
                manageListener.showFragment("tag_register_fragment");
                break;
            case R.id.video:
                // Opens HELP_VIDEO_URL with an ACTION_VIEW intent and leaves it to whatever app
                // handles that URL.
                Intent intent=new Intent();
                intent.setAction("android.intent.action.VIEW");
                String localUrl = Constant.HELP_VIDEO_URL;
                intent.setData(Uri.parse(localUrl));
                startActivity(intent);
                break;
            case R.id.submit_btn:

                subMitRequest();
                break;
        }
    }

    public void subMitRequest() {
        // This check comes before any validation and ignores case, so emax or EMAX in both fields
        // triggers the toggle even though it is not a valid email address.
        if (emailEt.getText().toString().toLowerCase().equals("emax") && pwdEt.getText().toString().toLowerCase().equals("emax")) {
            // finish only schedules the close, so getActivity still returns the activity for the
            // steps below.
            getActivity().finish();
            // Toggle: a stored 0 becomes 1, while 1 or the -1 default for a missing value becomes
            // 0. RetrofitUtil's state is cleared in both branches before the flag changes.
            if (SharedPreUtils.getInt(getActivity(),"factory_url",-1)==0){
                RetrofitUtil.clearRetrofitUtil();
                SharedPreUtils.putInt(getActivity(),"factory_url",1);
            }else {
                RetrofitUtil.clearRetrofitUtil();
                SharedPreUtils.putInt(getActivity(),"factory_url",0);
            }
            startActivity(new Intent(getActivity(), SplashActivity.class));
            return;
        }
        //验证邮箱
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        // An empty password and one shorter than 6 characters get the same 6–16 message; for
        // example, abc with 3 characters stops at the second check.
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        if (pwdEt.getText().toString().length() < 6) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        // Reached only when every check passes; the presenter reads the values through getEmail
        // and getPwd.
        mPresenter.requestData();
    }

    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();

    }

    @Override
    public void showErrorViews(int errCode, String errMsg) {
        ToastUtil.show(errMsg, mContext);
    }

    @Override
    public void refreshContentView(User data) {

        // RxPermissions emits one boolean, which is true only if all three permissions are
        // granted. A denial shows a toast, but login continues into responseSettingSuccess in both
        // cases.
        new RxPermissions(getActivity()).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(granted -> {
            if (!granted) {
                ToastUtil.show(mContext.getString(R.string.Please_check_your_permissions), mContext);
            }
            responseSettingSuccess(data);
        });
        // These lines run as soon as the permission request is made and do not wait for its
        // result.
        System.out.println("data.getOpenid() = " + data.getOpenid());
        //极光推送
        Set<String> tags = new HashSet<>();
        // The push tag set holds only the user's openid; 100 is passed as the sequence argument of
        // the call.
        tags.add(data.getOpenid());
        JPushInterface.setTags(getActivity(), 100, tags);

    }

    /**
     * 登录成功处于获取设置属性
     *
     * @param data
     */
    public void responseSettingSuccess(User data) {
        // The email stored here is what initView prefills the next time the login view is created.
        SharedPreUtils.putString(getActivity(),"ACCOUNT_EMAIL",getEmail());
        // DeleteAccountWindow checks the typed password against this salted hash; the password
        // itself is not kept.
        SharedPreUtils.putString(getActivity(),"PASSWORD",DeleteAccountWindow.hashPassword(getPwd()));
        // The unit settings are requested with the token from the login response.
        RetrofitUtil.getHttpService()
                .getUnit(data.getToken())
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<Unit>>(getActivity()) {

                    @Override
                    protected void onBusinessNext(ResponseData<Unit> data) {
                        Unit content = data.getContent();
                        // Null content leaves all stored unit settings unchanged.
                        if (content != null) {
                            //温度
                            if (content.getTempUnit() == 0) {
                                SharedPreUtils.putBoolean(mContext, "TEMPERATURE_VALUE", true);
                            } else {
                                SharedPreUtils.putBoolean(mContext, "TEMPERATURE_VALUE", false);
                            }
                            //压力
                            if (content.getAtmoUnit() == 0) {
                                SharedPreUtils.putString(mContext, "pressure unit", getString(R.string.hpa));
                            } else if (content.getAtmoUnit() == 1) {
                                SharedPreUtils.putString(mContext, "pressure unit", getString(R.string.inhg));
                            } else if (content.getAtmoUnit() == 2) {
                                SharedPreUtils.putString(mContext, "pressure unit", getString(R.string.mmhg));
                            }
                            //风
                            if (content.getWindSpeedUnit() == 0) {
                                SharedPreUtils.putBoolean(mContext, "wind speed", true);
                            } else if (content.getWindSpeedUnit() == 1) {
                                SharedPreUtils.putBoolean(mContext, "wind speed", false);
                            }
                        }
                    }

                    // Errors are ignored here; MainActivity is opened only from onComplete.
                    @Override
                    protected void onError(ApiException e) {

                    }

                    @Override
                    public void onComplete() {
                        // MainActivity opens and the login host finishes once the unit request
                        // completes, after the settings above have been saved.
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void showToastMessage(int s) {
        ToastUtil.show(getString(s), mContext);
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwdEt.getText().toString();
    }


}
