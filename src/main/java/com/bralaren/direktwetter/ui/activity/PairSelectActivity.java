/*
 * Pairing screen that identifies the device model from a scanned QR code or from an ID typed into
 * an EnterPopWindow. It moves on to APConnectActivity only for W001 or W002. The camera scanner is
 * configured only after the CAMERA permission is granted. Scan results go through
 * HomeUtil.getScanModelId and typed IDs arrive through onAgree, and both paths meet in
 * checkModelId. The scanner view is paused and resumed with the activity, and the flashlight
 * button flips the torch based on the scanner's current light state.
 */
package com.bralaren.direktwetter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.widget.EnterPopWindow;
import com.ezon.health.utils_lib.LogUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PairSelectActivity extends BaseActivity implements OnScannerCompletionListener,
        EnterPopWindow.OnCheckClickListener {

    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.scanner_view)
    ScannerView scannerView;
    @BindView(R.id.enter_id_btn)
    ImageView enterIdBtn;
    @BindView(R.id.enter_id_tv)
    TextView enterIdTv;
    @BindView(R.id.flashlight_btn)
    ImageView flashlightBtn;

    private EnterPopWindow enterPopWindow;

    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;

    private ScannerOptions scannerOptions;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView, and with it the scanner options and completion listener, runs only when the
        // permission result is true; on denial the page shows a toast and onScannerCompletion is
        // never registered.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
            if (aBoolean) {
                initView();
            } else {
                ToastUtil.show(getString(R.string.Please_check_your_permissions), this);
            }
        });
    }

    private void initView() {
        titleSub.setText(getString(R.string.pair));
        scannerOptions =
                new ScannerOptions.Builder()
                        .setFrameSize(256, 256)//扫描框的尺寸,单位dp
                        .setFrameTopMargin(100)//扫描框距离控件顶部，以此保证居中
                        //扫描框外的颜色
                        .setFrameOutsideColor(ContextCompat.getColor(PairSelectActivity.this, R.color.transparent_black))
                        //扫描框边角颜色
                        .setFrameCornerColor(ContextCompat.getColor(PairSelectActivity.this, R.color.scan_corner))
                        //扫描线的颜色
                        .setLaserLineColor(ContextCompat.getColor(PairSelectActivity.this, R.color.scan_corner))
                        .setFrameCornerWidth(3)//扫描框边角线条的宽度，单位dp
                        .setCameraZoomRatio(1.8)
                        .setFrameCornerInside(false)
                        .setMediaResId(R.raw.beep)//扫描成功后的提示音
                        .setScanMode(BarcodeFormat.QR_CODE) //只扫描二维码
                        .build();
        //控件化扫描
        scannerView.setScannerOptions(scannerOptions);
        scannerView.setOnScannerCompletionListener(this);
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        LogUtils.d("扫描结果", rawResult.toString());
        // Any exception while extracting the model ID shows the same id_error toast as an unknown
        // model, so a malformed code does not crash the page.
        try {
            checkModelId(HomeUtil.getScanModelId(rawResult.toString()));
        }catch (Exception e){
            ToastUtil.show(getString(R.string.id_error),PairSelectActivity.this);
        }
    }

    @Override
    protected void onResume() {
        // The scanner is resumed before super.onResume and paused before super.onPause, tying the
        // camera to the activity's foreground state.
        scannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_pair_select;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAgree(String modelId) {
        checkModelId(modelId);
    }

    @OnClick({R.id.back_sub, R.id.enter_id_btn, R.id.flashlight_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_sub:
                onBackPressed();
                break;
            case R.id.enter_id_btn:
                // A new popup is built on each tap and stored so checkModelId can dismiss it once
                // an ID is accepted.
                enterPopWindow = new EnterPopWindow(this, this);
                enterPopWindow.showPopupWindow(view);
                break;
            case R.id.flashlight_btn:
                // The scanner's own light status decides which way to switch, and the icon is
                // swapped together with the torch, so the icon follows the real torch state.
                if (scannerView.getToggleLightStatus()) {
                    closeLight();
                } else {
                    openLight();
                }
                break;
            default:
                break;
        }
    }

    private void closeLight() {
        flashlightBtn.setImageResource(R.mipmap.light);
        scannerView.toggleLight(false);
    }

    private void openLight() {
        scannerView.toggleLight(true);
        flashlightBtn.setImageResource(R.mipmap.light_);
    }

    private void checkModelId(String modelId) {
        Intent intent = new Intent(PairSelectActivity.this, APConnectActivity.class);
        // Only W001 and W002 continue: any open popup is dismissed, the model type is passed on as
        // MODEL_TYPE, and this page finishes so Back does not return to the scanner. Any other ID,
        // including W003, only shows the id_error toast.
        switch (modelId) {
            case "W001":
            case "W002":
                if (enterPopWindow != null) {
                    enterPopWindow.dismiss();
                }
                intent.putExtra("MODEL_TYPE", modelId);
                startActivity(intent);
                finish();
                break;
            default:
                ToastUtil.show(getString(R.string.id_error), PairSelectActivity.this);
                break;
        }
    }
}
