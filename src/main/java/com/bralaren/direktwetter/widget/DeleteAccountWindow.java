/*
 * A focusable popup that asks for the account password before calling the listener's confirm. The
 * typed password is hashed with the salt taken from the stored "salt:hash" value under PASSWORD.
 * confirm runs and the popup closes only when the whole recomputed string matches.
 * hashPassword(String) creates values in this format with a fresh salt. The activity window is
 * dimmed to half alpha while the popup shows, and every dismiss restores it.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DeleteAccountWindow extends PopupWindow {

    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;

    public interface OnCheckClickListener {
        void confirm();
    }

    public DeleteAccountWindow(AppCompatActivity activity, OnCheckClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.delete_account_dialog, null);
        this.activity = activity;
        this.listener = listener;
        // 获取屏幕的宽高
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的内容与宽高
        setContentView(conentView);
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点，外部可触摸
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        setAnimationStyle(android.R.style.Animation_Dialog);

        RelativeLayout rlAll = conentView.findViewById(R.id.all_rl);
        Button agreeBtn = conentView.findViewById(R.id.agree_btn);
        Button noBtn = conentView.findViewById(R.id.no_btn);
        EditText passwordEt = conentView.findViewById(R.id.et_password);

        // Tapping all_rl dismisses without calling confirm.
        rlAll.setOnClickListener(m-> dismiss());

        agreeBtn.setOnClickListener(view -> {

            // An empty field shows a toast and returns before anything is read or hashed, and the
            // popup stays open.
            if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                Toast.makeText(activity, activity.getResources().getString(R.string.please_enter_6_16_bit_password), Toast.LENGTH_SHORT).show();
                return;
            }


            // Stored as "salt:hash" by hashPassword; the typed password is hashed with that salt.
            String pwd = SharedPreUtils.getString2(activity, "PASSWORD");

            // The colon check comes before split()[0], so the first part is the salt field. The
            // whole recomputed "salt:hash" string is compared, so both salt and hash must match
            // exactly. A wrong password only shows a toast, and the user can try again.
            if (pwd.contains(":") && pwd.equals(hashPassword(passwordEt.getText().toString(), Base64.decode(pwd.split(":")[0], Base64.NO_WRAP)))) {
                listener.confirm();
                dismiss();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.password_error), Toast.LENGTH_SHORT).show();
            }
        });

        // Cancelling only closes the popup. confirm is never called on this path.
        noBtn.setOnClickListener(m->dismiss());

    }

    /** The form a password is kept in: a random salt and the password's PBKDF2 hash with it. */
    public static String hashPassword(String pwd) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(pwd, salt);
    }

    private static String hashPassword(String pwd, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA1 runs 10,000 iterations. The requested key length is in bits:
            // 256 bits gives a 32-byte hash.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, so an unavailable algorithm reaches the
            // caller as a thrown error rather than as a failed comparison.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPopupWindow(View parent) {

        // Acts as a toggle: a second call while the popup is showing closes it.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path, including outside taps and the back key, goes through here and
        // restores the window to full opacity.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha only takes effect once the changed attributes are passed back to the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
