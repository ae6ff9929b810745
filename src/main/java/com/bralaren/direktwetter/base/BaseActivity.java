/*
 * Base for the app's activities: each instance registers with ActivityCollector, shows the layout
 * its subclass names, lets content draw under the status bar, binds views with ButterKnife and
 * builds two non-cancelable progress dialogs. Fragments shown in one container are tracked in
 * fragmentList in the order they were first added. The show, hide and remove helpers each build
 * one transaction and use that order to pick the fragment to reveal. When only one activity with
 * one fragment is open, the back key needs a second press within two seconds to finish.
 */
package com.bralaren.direktwetter.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.widget.NewProgressDialog;
import com.bralaren.direktwetter.widget.ProgressDialog;

import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Time of the last back press that showed the hint toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastTime = 0;
    /**
     * Membership is checked by identity, as Fragment.equals is.
     */
    protected Stack<Fragment> fragmentList;
    protected Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);

        setContentView(getActivityRId());
        mHandler = new Handler();
        if (Build.VERSION.SDK_INT >= 21) {
            // 21 表示 5.0
            View decorView = getWindow().getDecorView();
            // Content is laid out under the status bar, which is made transparent.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 19 表示 4.4
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
        ButterKnife.bind(this);
        // Created only here, so the fragment helpers, onKeyDown and onDestroy need onCreate to
        // have run.
        fragmentList = new Stack<>();
        initProgressDialog();
        initNewProgressDialog();
    }

    /**
     * 返回当前 Activity 布局的资源 id ，用于初始化布局
     *
     */
    protected abstract int getActivityRId();

    /**
     * Only records the fragment without attaching it to the FragmentManager; a later
     * showThisFragment then skips the add step because the fragment is already listed.
     */
    protected void addFragment(Fragment fragment){
        if (fragment == null) return;
        if (!fragmentList.contains(fragment)){
            fragmentList.add(fragment);
        }
    }

    /**
     * On first use the fragment is listed and added to the container; every other listed fragment
     * is then hidden and this one shown in one transaction, committed with commit, which throws if
     * the activity state is already saved.
     */
    protected void showThisFragment(int container,Fragment fragment){
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragmentList.contains(fragment)){
            fragmentList.add(fragment);
            //添加显示的fragment
            transaction.add(container, fragment);
        }

        //如果当前的fragment不是指定的显示的, 隐藏当前的fragment, 并显示指定对象的fragment
        for (Fragment f : fragmentList) {
            if(f != fragment) {
                //添加隐藏的fragment
                transaction.hide(f);
            }
        }
        //再显示指定的fragment
        transaction.show(fragment).commit();
    }

    /**
     *
     * @param container 容器id
     * @param fragment 添加fragment对象
     * @param tag fragment标签 通过getSupportFragmentManager().findFragmentByTag(tag)查找
     */
    protected void showThisFragment(int container, Fragment fragment, String tag){
        // Same flow as the untagged overload; the tag is applied only when the fragment is first
        // added.
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragmentList.contains(fragment)){
            fragmentList.add(fragment);
            //添加显示的fragment
            transaction.add(container, fragment, tag);
        }

        //如果当前的fragment不是指定的显示的, 隐藏当前的fragment, 并显示指定对象的fragment
        for (Fragment f : fragmentList) {
            if(f != fragment) {
                //添加隐藏的fragment
                transaction.hide(f);
            }
        }
        //再显示指定的fragment
        transaction.show(fragment).commit();

    }

    /**
     * Hides the fragment and shows the entry just before it in the stack. With no entry before
     * it, that same fragment is shown again.
     */
    protected void hideThisFragment(Fragment fragment){
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment show = null;
        // With [A, B, C], hiding C shows B, and hiding A hides and reshows A; a fragment not in
        // the list leaves an empty transaction. The list itself is not changed.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i)==fragment){
                transaction.hide(fragment);
                if (i > 0){
                    show = fragmentList.get(i - 1);
                }else{
                    show = fragmentList.get(i);
                }
            }
        }
        if (show != null) {
            transaction.show(show);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 移除fragment
     * @param fragment
     */
    protected void removeFragment(Fragment fragment){
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment show = null;
        for (int i = 0; i < fragmentList.size(); i++) {
            // Each fragment is listed once, so at most one entry matches; removing it shifts later
            // entries down, and the loop finds nothing further.
            if (fragmentList.get(i)==fragment){
                transaction.remove(fragment);
                // With [A, B], removing B shows A, while removing A reveals nothing.
                if (i > 0) {
                    show = fragmentList.get(i - 1);
                }
                fragmentList.remove(i);
            }
        }
        if (show != null) {
            transaction.show(show);
        }
        // Committed even after state is saved, at the price of the change being lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private ProgressDialog pd;

    public void initProgressDialog() {
        // Built once and made non-cancelable so the back key cannot dismiss it; show and dismiss
        // check isShowing, so repeated calls do nothing.
        if (pd == null) {
            pd = ProgressDialog.createDialog(this);
            pd.setCancelable(false);
        }
    }

    public void showProgressDialog() {
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
    public void showDialogMsg(String msg) {
        if (pd != null) {
            pd.setInfo(msg);
        }
    }
    public void showDialogNoMsg() {
        if (pd != null) {
            pd.setInfoNoMsg();
        }
    }
    private NewProgressDialog npd;

    public void initNewProgressDialog() {
        if (npd == null) {
            npd = NewProgressDialog.createDialog(this);
            npd.setCancelable(false);
        }
    }

    public void showNewProgressDialog() {
        if (npd != null && !npd.isShowing()) {
            npd.show();
        }
    }

    public void dismissNewProgressDialog() {
        if (npd != null && npd.isShowing()) {
            npd.dismiss();
        }
    }

    public void back(View view){
        finish();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        fragmentList.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ActivityCollector.activities.size() == 1 && fragmentList.size() == 1 && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at 10 000 ms shows the hint; a second press at 11 500 ms is within 2000 ms
            // and finishes, while one at 13 000 ms shows the hint again.
            if (System.currentTimeMillis() - lastTime > 2000){
                Toast.makeText(this,getString(R.string.click_more),Toast.LENGTH_SHORT).show();
                // 更新time
                lastTime = System.currentTimeMillis();
            } else {
                // 退出
                finish();
            }
            // Returning true consumes the key so super never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
