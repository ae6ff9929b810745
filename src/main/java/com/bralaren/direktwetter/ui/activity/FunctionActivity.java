/*
 * A function screen that shows or hides a factory-mode row based on the stored "factory_url" flag.
 * Through a password dialog on the mode switch, it flips that flag between 0 and 1. A correct
 * password closes this screen, posts a CHANGE_URL event and stops the history service. It then
 * clears the database, a cached data file and the shared preferences, keeping only the account
 * email and device name, and restarts from the splash screen. The activity is its own dialog
 * listener, so the dialog reports back through clickConfirm and clickCancel.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.bralaren.direktwetter.widget.FactoryModuleDialog;
import com.ezon.health.utils_lib.SharedPreUtils;

public class FunctionActivity extends BaseActivity implements FactoryModuleDialog.ClickConfirmListener{
    @BindView(R.id.tvModeSwitching)
    TextView modeSwitchingTv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    @Override
    protected int getActivityRId() {
        return R.layout.activity_function;
    }

    @Override
    protected void onCreate(@Nullable Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        ButterKnife.bind(this);

        // A missing value reads as -1 and falls into the else branch, so the row is shown unless
        // the flag is exactly 0.
        int urlType = (int) SharedPreUtils.getInt(FunctionActivity.this, "factory_url", -1);
        if (urlType == 0){//不需要工厂模式
            factoryModuleLl.setVisibility(View.GONE);
        }else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tvModeSwitching})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvModeSwitching://模式切换
                // Passing this as the listener routes the dialog's result back into clickConfirm
                // or clickCancel.
                FactoryModuleDialog factoryModuleDialog = new FactoryModuleDialog(FunctionActivity.this, this);
                factoryModuleDialog.show();
                break;
        }
    }

    @Override
    public void clickConfirm(String password) {
        // The input is lowercased before the comparison, so the password match ignores case.
        if (password.toLowerCase().equals("emax")){
            // toggle the stored url type between 0 and 1
            int urlType = (int) SharedPreUtils.getInt(this, "factory_url", -1);
            // Any value other than 0, including the -1 default, becomes 0; only 0 becomes 1.
            if (urlType == 0){
                SharedPreUtils.putInt(this, "factory_url", 1);
                urlType = 1;
            }else {
                SharedPreUtils.putInt(this, "factory_url", 0);
                urlType = 0;
            }
            // finish only schedules the close, so every step below still runs within this call.
            finish();
            RxBusEvent event = new RxBusEvent();
            event.setUpdateTheData("CHANGE_URL");
            RxBus.getInstance().post(event);
            HistroyDataService.stopService(FunctionActivity.this);
            DaoHadle.cleanData();
            new MyInternalStorage(FunctionActivity.this).delete("YahooData.txt");
            // Email and device name are read before the wipe so they can be written back after
            // clearSharedPre.
            String mail = SharedPreUtils.getString(FunctionActivity.this, "ACCOUNT_EMAIL", "");
            String mDeviceName =  SharedPreUtils.getString(FunctionActivity.this, "device_name", "");
            SharedPreUtils.clearSharedPre(FunctionActivity.this);
            SharedPreUtils.putString(FunctionActivity.this, "device_name", mDeviceName);
            SharedPreUtils.putString(FunctionActivity.this, "ACCOUNT_EMAIL", mail);
            // The new flag must be written after the clear, or the toggle would be lost and the
            // next read would return -1.
            SharedPreUtils.putInt(this, "factory_url", urlType);
            RetrofitUtil.clearRetrofitUtil();
            startActivity(new Intent(FunctionActivity.this, SplashActivity.class));
        }else{
            // With a wrong password only the toast appears, and the stored flag is left unchanged.
            Toast.makeText(FunctionActivity.this, getString(R.string.pwd_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickCancel() {

    }
}
