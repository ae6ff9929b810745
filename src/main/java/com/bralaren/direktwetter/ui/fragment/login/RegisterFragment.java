/*
 * Registration screen: checks the entered email and password, then asks the presenter to register,
 * and on success opens CompleteActivity and finishes the host activity. Views are bound in
 * onCreateView and released in onDestroyView. createrPresenter passes this fragment to the
 * presenter as its UserView. That view exposes the inputs through getEmail and getPwd and takes
 * results through the loading, error, toast and refreshContentView callbacks.
 */
package com.bralaren.direktwetter.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpFragment;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.presenter.RegisterPresenterImp;
import com.ezon.health.utils_lib.RegexUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterFragment extends MvpFragment<UserEvent.UserView, RegisterPresenterImp> implements UserEvent.UserView {

    /**
     * Holds the binding from onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.pwd_et)
    TextInputEditText pwdEt;
    @BindView(R.id.pwd_layout)
    TextInputLayout pwdLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * The arguments Bundle is empty; the fragment needs no parameters.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which reads titleSub and factoryModuleLl; both are
        // null until bound.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    private void initView() {
        // The stored "factory_url" int defaults to -1 when absent. Only 0 hides the factory module
        // row. For example, -1 (missing), 1 or 2 all show it.
        int URL = SharedPreUtils.getInt(getActivity(), "factory_url", -1);
        if (URL == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        titleSub.setText(getString(R.string.Register));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super tears down the view, and only once per view creation, since a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected RegisterPresenterImp createrPresenter() {
        return new RegisterPresenterImp(RegisterFragment.this);
    }


    /**
     * Checks run in order, and the first failure shows its toast and stops. An empty email and a
     * malformed email share one message. An empty password and a password shorter than 6
     * characters share another. For example, "abc12" (5 characters) is rejected and "abcdef"
     * passes.
     */
    public void subMitRequest() {
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        if (pwdEt.getText().toString().length() < 6) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        // requestData takes no arguments; the inputs are available through getEmail and getPwd.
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
    public void showErrorViews(int requestId, String error) {
        // The presenter's error text is shown as it is; requestId is not used.
        ToastUtil.show(error, mContext);
    }

    @Override
    public void refreshContentView(User residentAdd) {
        // The returned User is not used. Finishing the host activity means Back does not return to
        // the registration form.
        startActivity(new Intent(mContext, CompleteActivity.class));
        getActivity().finish();
    }

    @Override
    public void showToastMessage(int messageId) {
        ToastUtil.show(getString(messageId), mContext);
    }

    /**
     * The binding class calls this on a debounced click of the submit button.
     */
    @OnClick(R.id.submit_btn)
    public void onClick() {
        subMitRequest();
    }

    @Override
    public String getEmail() {
        // Returns the current text without validation; subMitRequest does the checks.
        return emailEt.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwdEt.getText().toString();
    }
}
