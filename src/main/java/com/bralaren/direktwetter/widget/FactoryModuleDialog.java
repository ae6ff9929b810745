/*
 * Shows a dialog that can't be cancelled, with a text field and confirm and cancel buttons. The
 * typed command, or a cancel notice, goes to a ClickConfirmListener, and then the dialog closes.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

public class FactoryModuleDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;

    private EditText etInputCommand;

    private ClickConfirmListener mListener;

    public FactoryModuleDialog(Context context, ClickConfirmListener listener) {
        super(context);
        mContext = context;
        initView();
        // Assigning the listener after initView is enough, because clicks can only arrive once the
        // dialog is shown.
        mListener = listener;
    }

    public FactoryModuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.factory_module_dialog, null);
        this.setView(v);
        // create() must run before the findViewById calls below; before creation the dialog's
        // content is not installed and the lookups return null.
        this.create();

        this.setCancelable(false);

        TextView tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvCancel = findViewById(R.id.tvCancel);
        etInputCommand = findViewById(R.id.etInputCommand);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener is called before dismiss. Confirm passes the raw text, which may be an
        // empty string.
        switch (view.getId()) {
            case R.id.tvCancel:
                mListener.clickCancel();
                this.dismiss();
                break;
            case R.id.tvConfirm:
                mListener.clickConfirm(etInputCommand.getText().toString());
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface ClickConfirmListener {

        void clickConfirm(String command);

        void clickCancel();
    }
}
