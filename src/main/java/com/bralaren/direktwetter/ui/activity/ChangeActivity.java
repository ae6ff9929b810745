/*
 * Lets a signed-in user set a new password. The screen collects an email and a new password typed
 * twice, checks them locally, and only then calls the presenter's requestData. The presenter
 * answers through the UserView callbacks: they show or hide a progress dialog, toast an error, or,
 * on success, save a hash of the new password and move on to CompleteActivity. getEmail and getPwd
 * expose the current form values through the same interface.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.presenter.ChangePwdPresenterImp;
import com.bralaren.direktwetter.ui.fragment.login.CompleteActivity;
import com.bralaren.direktwetter.widget.DeleteAccountWindow;
import com.ezon.health.utils_lib.RegexUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeActivity extends MvpBaseActivity<UserEvent.UserView, ChangePwdPresenterImp> implements UserEvent.UserView {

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
    @BindView(R.id.new_et)
    TextInputEditText newEt;
    @BindView(R.id.new_layout)
    TextInputLayout newLayout;
    @BindView(R.id.new_ag_et)
    TextInputEditText newAgEt;
    @BindView(R.id.new_ag_layout)
    TextInputLayout newAgLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleSub is used right after super.onCreate, so the bound views must already be in place
        // once it returns.
        titleSub.setText(getString(R.string.change_pwd));
        // A stored factory_url of 0 hides the factory module row; any other value shows it,
        // including the default -1 when nothing is stored.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and returns, so at
     * most one message appears per tap. When a user is stored, the typed email must match its
     * email exactly, case included, because String.equals is used; with no stored user that check
     * is skipped. The password only needs at least 6 characters here. mPresenter.requestData()
     * runs only after every check passes.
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
        if (DaoHadle.getUser() != null){
            if (!emailEt.getText().toString().equals(DaoHadle.getUser().getEmail())){
                showToastMessage(R.string.Please_fill_in_the_correct_email_address);
                return;
            }
        }
        if (TextUtils.isEmpty(newEt.getText().toString())) {
            showToastMessage(R.string.please_enter_new_password);
            return;
        }
        if (newEt.getText().toString().length() < 6) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        if (TextUtils.isEmpty(newAgEt.getText().toString())) {
            showToastMessage(R.string.please_enter_again_new_password);
            return;
        }
        if (!newEt.getText().toString().equals(newAgEt.getText().toString())) {
            showToastMessage(R.string.password_inconsistent);
            return;
        }
        mPresenter.requestData();
    }


    @Override
    protected int getActivityRId() {
        return R.layout.fragment_change;
    }

    @Override
    protected ChangePwdPresenterImp createPresenter() {
        return new ChangePwdPresenterImp(this);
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
    public void showErrorViews(int errorCode, String errorMsg) {
        ToastUtil.show(errorMsg, this);
    }

    @Override
    public void refreshContentView(User bleUser) {
        // DeleteAccountWindow checks the typed password against this hash, as saved at login.
        SharedPreUtils.putString(this, "PASSWORD", DeleteAccountWindow.hashPassword(getPwd()));
        // On success the screen opens CompleteActivity with CHANGE_PAGE_TO and then finishes
        // itself, so Back does not lead back to the filled-in form.
        Intent intent = new Intent(this, CompleteActivity.class);
        intent.putExtra(CompleteActivity.KEY_COMPLETE, CompleteActivity.CHANGE_PAGE_TO);
        startActivity(intent);
        finish();

    }

    @Override
    public void showToastMessage(int resvId) {
        ToastUtil.show(getString(resvId), this);
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Bound to the submit button; the binding class wraps this in a debouncing click listener.
     */
    @OnClick(R.id.submit_btn)
    public void onClick() {
        subMitRequest();
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString();
    }

    /**
     * Reads the confirmation field; once subMitRequest's equality check has passed it holds the
     * same text as newEt.
     */
    @Override
    public String getPwd() {
        return newAgEt.getText().toString();
    }
}
