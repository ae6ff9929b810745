package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

/**
 * Asks the user to confirm sending the feedback. Confirm tells the listener and closes; Cancel
 * only closes. It can only be closed through its two buttons.
 */
public class IssuesSubmitDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;

    private ConfirmSubmitListener mListener;

    public IssuesSubmitDialog(Context context, ConfirmSubmitListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.issues_submit_dialog, null);
        this.setView(v);
        // create() builds the content views, so the lookups below find them.
        this.create();

        this.setCancelable(false);

        TextView tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                this.dismiss();
                break;
            case R.id.tvConfirm:
                // The listener runs before the dialog closes.
                mListener.confirmSubmit();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface ConfirmSubmitListener {

        void confirmSubmit();
    }
}
