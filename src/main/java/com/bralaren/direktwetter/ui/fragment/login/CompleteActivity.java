/*
 * Confirmation screen shown after a registration or a password change. The caller chooses the
 * message by passing REG_PAGE_TO or CHANGE_PAGE_TO under KEY_COMPLETE, and the submit button leads
 * back to LoginActivity.
 */
package com.bralaren.direktwetter.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.ActivityCollector;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.ui.activity.LoginActivity;

/**
 * 注册或修改密码成功后跳转
 */
public class CompleteActivity extends BaseActivity {
    Unbinder unbinder;

    /**
     * Intent extra key read in onCreate; ChangeFragment sends CHANGE_PAGE_TO under it.
     */
    public static String KEY_COMPLETE = "complete";
    public static String REG_PAGE_TO = "regPageTo";
    public static String CHANGE_PAGE_TO = "changePageTo";
    @BindView(R.id.image_hint)
    ImageView imageHint;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.content_tv)
    TextView contentTv;
    private String page;

    @Override
    protected int getActivityRId() {
        return R.layout.fragment_complete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleSub.setText(getString(R.string.emailstatus));
        page = getIntent().getStringExtra(KEY_COMPLETE);
        // Any value other than REG_PAGE_TO, including a missing extra that reads as null, switches
        // the text to the email confirmation message. REG_PAGE_TO keeps the layout's own text.
        if (!REG_PAGE_TO.equals(page)) {
            contentTv.setText(getString(R.string.email_confirm));
        }
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        // LoginActivity is started before ActivityCollector.finishAll runs, so the login screen is
        // requested before the open screens are closed.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ActivityCollector.finishAll();

    }
}
