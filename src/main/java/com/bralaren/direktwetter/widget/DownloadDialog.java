/*
 * Shows download progress as a bar and a percent label in a dialog that can't be cancelled, built
 * only through its nested Builder because both constructors are private. The Builder creates the
 * dialog at once, so setDownloadValue can be called again and again to update a dialog that is
 * already showing.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

public class DownloadDialog extends AlertDialog {
    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mTvDownloadValue;

    private DownloadDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_download, null);
        setView(v);
        mTvDownloadValue = v.findViewById(R.id.tv_download_value);
        mProgressBar = v.findViewById(R.id.pb_download);
        // Back key and outside touches do not close it, so the code that shows it must dismiss it.
        setCancelable(false);
    }

    public static class Builder {

        private DownloadDialog mDownloadDialog;

        public Builder(Context context) {
            mDownloadDialog = new DownloadDialog(context);
            // Removing the window background leaves only the inflated layout's own background
            // visible.
            mDownloadDialog.getWindow().setBackgroundDrawable(null);
        }

        /**
         * One value drives both views: 42 shows "42%" and sets the bar to 42 out of the bar's max
         * from the layout.
         */
        public DownloadDialog.Builder setDownloadValue(int value){
            mDownloadDialog.mTvDownloadValue.setText(value+"%");
            mDownloadDialog.mProgressBar.setProgress(value);
            return this;
        }

        public DownloadDialog build() {
            return mDownloadDialog;
        }
    }


}
