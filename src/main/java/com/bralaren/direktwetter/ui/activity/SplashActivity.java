/*
 * Chooses the server and whether the factory module is shown from a stored flag. It loads the
 * saved user in the background, then opens MainActivity if a token was found and LoginActivity if
 * not. The load marks completion by setting isGetUser on success, on an empty result or on error.
 * A 1.5-second interval on the main thread polls that flag, stops itself and navigates once.
 * clearDisposable stops the poll both when navigating and in onDestroy.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.utils.RxUtil;
import com.ezon.health.utils_lib.SharedPreUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    /**
     * Stays null unless a user is loaded, and null sends the splash to the login screen.
     */
    private String token;
    /**
     * Set by every load callback, so the poll below ends whatever the outcome.
     */
    private boolean isGetUser=false;
    private Disposable disposable;

    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initPage();
        Resources resource = getResources();
        Log.d("SplashActivity", "lyq idL:" + resource.getIdentifier("email_et", "id", "com.bralaren.direktwetter") + " idP:" + resource.getIdentifier("pwd_et", "id", "com.bralaren.direktwetter"));
    }

    private void initPage() {
        // A missing flag (-1) is saved as 0, so after the first launch the key exists. 0 selects
        // server 0 and hides the module; any other value selects server 1 and shows it.
        int state = SharedPreUtils.getInt(this, "factory_url", -1);
        if(state == -1){
            SharedPreUtils.putInt(this, "factory_url", 0);
            state = 0;
        }

        if(state == 0) {
            RetrofitUtil.setUrl(0);
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            RetrofitUtil.setUrl(1);
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

        // doAction reads the stored user; RxUtil reports the result through one of three
        // callbacks, and each of them sets isGetUser.
        RxUtil.addWork(new RxUtil.RxActionListener<User>(){

            @Override
            public User doAction() {
                User user = DaoHadle.getUser();
                return user;
            }

            @Override
            public void reponseAction(User data) {
                System.out.println("用户数据获取成功");
                isGetUser=true;
                token = DaoHadle.getUser().getToken();
            }

            @Override
            public void reponseDataNull() {
                System.out.println("用户数据获取成功");
                isGetUser=true;
            }

            @Override
            public void reponseError(Throwable e) {
                isGetUser=true;
            }
        });

        // 轮询等待用户数据加载完成后跳转
        disposable = Observable.interval( 1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        System.out.println("等待获取用户数据 ："+isGetUser);
                        // The first tick arrives 1.5 s after start, so the splash shows for at
                        // least that long. A load that ends at 2 s is noticed on the tick at 3 s.
                        if(isGetUser){
                            // The poll is stopped before starting an activity, so a later tick
                            // cannot launch a second screen.
                            clearDisposable();

                            // A null token, left by an empty result or an error, means login.
                            if(token!=null){
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                            }else{
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                        }
                    });

    }
    private void clearDisposable(){
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a pending tick from navigating after the splash has been
        // closed, for example by Back.
        clearDisposable();
        super.onDestroy();
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_splash;
    }

    public void responseSettingSuccess() {
    }
}
