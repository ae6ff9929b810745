/*
 * Shows a device choice screen with three module entries, a back button and a help button that
 * opens a video link through an ACTION_VIEW intent. Choosing an entry starts OperateActivity with
 * "W001", "W002" or "W003" under the "MODEL_TYPE" extra. The screen also finishes when a broadcast
 * with the close action arrives: the receiver is registered in initView and unregistered in
 * onDestroy. Views are filled by ButterKnife.bind in onCreate, which must come before initView
 * because initView uses them.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.receiver.ClosePageReceiver;
import com.bralaren.direktwetter.utils.ButtonUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

import org.jetbrains.annotations.Nullable;

/**
 * Description:选择设备界面
 */
public class SelectW1W2Activity extends BaseActivity {

    @BindView(R.id.back_sub)
    ImageView ivBack;
    @BindView(R.id.tv_title_sub)
    TextView tvTitle;
    @BindView(R.id.setting)
    ImageView ivSetting;

    @BindView(R.id.rl_select_module_w1)
    RelativeLayout rlSelectModuleW1;

    @BindView(R.id.rl_select_module_w2)
    RelativeLayout rlSelectModuleW2;

    @BindView(R.id.rl_select_module_w3)
    RelativeLayout rlSelectModuleW3;

    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * Anonymous receiver that finishes this screen on each broadcast matching the filter set up in
     * initView.
     */
    private ClosePageReceiver closePageReceiver = new ClosePageReceiver(){
        @Override
        public void onClosePage() {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.choose_device);
        // Reads the int under "factory_url" with -1 as the default; only a stored 0 hides the
        // factory row, while a missing key (-1) or any other value shows it.
        int color = SharedPreUtils.getInt(this, "factory_url", -1);
        if (color == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setImageResource(R.mipmap.yonghuzhidao);
        //注册闭合页面广播
        IntentFilter filter = new IntentFilter();
        // Only this exact action string reaches the receiver, so a sender must broadcast the same
        // literal to close the screen.
        filter.addAction("close_select_device_page_action");
        registerReceiver(closePageReceiver,filter);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_select_w1_w2;
    }

    @OnClick({R.id.back_sub, R.id.setting, R.id.rl_select_module_w1, R.id.rl_select_module_w2, R.id.rl_select_module_w3})
    public void onViewClicked(View view) {
        // Returns early when ButtonUtils reports a fast repeat for this id, so a double tap does
        // not open the same screen twice.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        Intent intent;
        // The three module cases differ only in the code placed under "MODEL_TYPE".
        switch (view.getId()) {
            case R.id.back_sub:
                //返回
                finish();
                break;
            case R.id.setting:
                //使用说明
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri URI = Uri.parse(Constant.HELP_VIDEO_URL);
                intent.setData(URI);
                startActivity(intent);
                break;
            case R.id.rl_select_module_w1:
                //跳转到W1界面
                System.out.println("选择了W001");
                intent = new Intent(this, OperateActivity.class);
                intent.putExtra("MODEL_TYPE", "W001");
                startActivity(intent);
                break;
            case R.id.rl_select_module_w2:
                //跳转到w2
                System.out.println("选择了W002");
                intent = new Intent(this, OperateActivity.class);
                intent.putExtra("MODEL_TYPE", "W002");
                startActivity(intent);
                break;
            case R.id.rl_select_module_w3:
                //跳转到w3
                System.out.println("选择了W003");
                intent = new Intent(this, OperateActivity.class);
                intent.putExtra("MODEL_TYPE", "W003");
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁广播
        if(closePageReceiver != null) {
            unregisterReceiver(closePageReceiver);
        }

    }
}
