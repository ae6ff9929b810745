/*
 * A feedback screen where the user types an issue, confirms it in a dialog, and has the presenter
 * send it as mail. The submit click captures the text into emailText and opens the confirm dialog.
 * confirmSubmit then shows progress and passes that text to the presenter, which reports back
 * through refreshIssuesSuccess or refreshIssuesFail; both close the progress dialog. On success
 * the input area is hidden and the submitted-message view is shown. The factory-module row is
 * shown unless the stored "factory_url" flag is 0.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.MvpBaseActivity;
import com.bralaren.direktwetter.event.IssuesEvent;
import com.bralaren.direktwetter.presenter.IssuesPresenterImp;
import com.bralaren.direktwetter.widget.IssuesSubmitDialog;
import com.ezon.health.utils_lib.SharedPreUtils;

public class IssuesActivity extends MvpBaseActivity<IssuesEvent.IssuesView, IssuesPresenterImp> implements IssuesEvent.IssuesView, IssuesSubmitDialog.ConfirmSubmitListener {
    @BindView(R.id.tvTitle)
    TextView tvTitleSub;
    //问题详情布局
    @BindView(R.id.llIssuesDetail)
    LinearLayout IssuesDetailLl;

    //输入问题详情文本域
    @BindView(R.id.etIssuesDeatil)
    EditText issuesDetailEt;

    //提交后显示
    @BindView(R.id.tvIssues)
    TextView issuesTv;

    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * Captured when submit is clicked; confirmSubmit sends this snapshot rather than reading the
     * field again.
     */
    private String emailText;//问题内容
    @Override
    protected int getActivityRId() {
        return R.layout.activity_issues;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // A missing flag reads as -1 and shows the row; only 0 hides it.
        int urlType = (int) SharedPreUtils.getInt(IssuesActivity.this, "factory_url", -1);
        if (urlType == 0){//不需要工厂模式
            factoryModuleLl.setVisibility(View.GONE);
        }else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        tvTitleSub.setText(getString(R.string.issuses));
    }

    @Override
    protected IssuesPresenterImp createPresenter() {
        // The presenter built here is the mPresenter that confirmSubmit calls, and it receives
        // this activity as its view.
        return new IssuesPresenterImp(this);
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Empty input is not rejected here, so an empty string still goes on to the dialog
                // and the presenter.
                emailText = issuesDetailEt.getText().toString();
                IssuesSubmitDialog mIssuesSubmitDialog = new IssuesSubmitDialog(IssuesActivity.this, IssuesActivity.this);
                mIssuesSubmitDialog.show();
                break;
        }
    }

    @Override
    public void refreshIssuesSuccess() {
        dismissProgressDialog();
        Toast.makeText(IssuesActivity.this, getString(R.string.feedback_suc), Toast.LENGTH_SHORT).show();
        IssuesDetailLl.setVisibility(View.GONE);
        issuesTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshIssuesFail() {
        dismissProgressDialog();
        Toast.makeText(IssuesActivity.this, getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirmSubmit() {
        showProgressDialog();
        mPresenter.sendMail(emailText);
    }

    /**
     * Meets the view interface's getContext with the activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
