/*
 * Screen for setting a new password by email. The user types the account email and the new
 * password twice, and subMitRequest checks these fields locally before asking
 * ChangePwdPresenterImp to send anything. The presenter reads the inputs back through getEmail and
 * getPwd. It reports through the UserView callbacks: loading dialogs, an error toast, or
 * refreshContentView on success, which opens CompleteActivity and closes the host activity. Views
 * are bound in onCreateView and released in onDestroyView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpFragment;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.event.UserEvent;
import com.bralaren.direktwetter.presenter.ChangePwdPresenterImp;
import com.ezon.health.utils_lib.RegexUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeFragment extends MvpFragment<UserEvent.UserView, ChangePwdPresenterImp> implements UserEvent.UserView {
    /**
     * Handle returned by ButterKnife.bind. onDestroyView releases the views through it, and
     * unbinding a second time throws IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;

    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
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

    /**
     * Attaching an empty Bundle means getArguments returns that bundle rather than null.
     */
    public static ChangeFragment newInstance() {
        Bundle bundle = new Bundle();
        ChangeFragment fragment = new ChangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String TITLE = "title";

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_change;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation is left to the base class, which uses the layout from fragmentRid. Binding has
        // to come after it and before initView, because initView reads the bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        titleSub.setText(getString(R.string.Retrieve));
        // factory_url falls back to -1 when it was never stored, so only a stored 0 hides the
        // factory module; -1 or 1 both show it.
        if (SharedPreUtils.getInt(getActivity(),"factory_url",-1)==0){
            factoryModuleLl.setVisibility(View.GONE);
        }else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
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
    protected ChangePwdPresenterImp createrPresenter() {
        return new ChangePwdPresenterImp(this);
    }

    /**
     * The checks run in order and stop at the first failure with a single toast, so the presenter
     * is reached only when every check passes.
     */
    public void subMitRequest() {
        //验证邮箱
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        if (!RegexUtils.isEmail(emailEt.getText().toString())) {
            showToastMessage(R.string.please_enter_the_email_address);
            return;
        }
        // When a user is stored locally, the typed address must equal that user's email exactly;
        // with no stored user this check is skipped.
        if (DaoHadle.getUser() != null && !emailEt.getText().toString().equals(DaoHadle.getUser().getEmail())) {
            showToastMessage(R.string.Please_fill_in_the_correct_email_address);
            return;
        }
        if (TextUtils.isEmpty(newEt.getText().toString())) {
            showToastMessage(R.string.please_enter_new_password);
            return;
        }
        // Only a minimum length is checked here: a 5-character password such as abc12 is rejected,
        // while 6 or more characters pass.
        if (newEt.getText().toString().length() < 6) {
            showToastMessage(R.string.please_enter_6_16_bit_password);
            return;
        }
        if (TextUtils.isEmpty(newAgEt.getText().toString())) {
            showToastMessage(R.string.please_enter_again_new_password);
            return;
        }
        // Both password fields must match exactly, which is why getPwd can read the confirmation
        // field and still return the new password.
        if (!newEt.getText().toString().equals(newAgEt.getText().toString())) {
            showToastMessage(R.string.password_inconsistent);
            return;
        }
        // requestData takes no arguments; the validated values are available through getEmail and
        // getPwd.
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
        // CHANGE_PAGE_TO makes CompleteActivity switch to its email confirmation text. Finishing
        // the host activity afterwards means going back does not return to this screen.
        Intent intent = new Intent(mContext, CompleteActivity.class);
        intent.putExtra(CompleteActivity.KEY_COMPLETE, CompleteActivity.CHANGE_PAGE_TO);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showToastMessage(int resid) {
        ToastUtil.show(getString(resid), mContext);
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        subMitRequest();
    }

    @Override
    public String getEmail() {
        return emailEt.getText().toString();
    }

    @Override
    public String getPwd() {
        return newAgEt.getText().toString();
    }
}
