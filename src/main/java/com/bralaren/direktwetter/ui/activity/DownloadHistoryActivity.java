/*
 * Lists the .xls files stored in the app's private "history" folder and lets the user share any of
 * them through the system share sheet. onCreate binds the views, then initView attaches an adapter
 * over dataList and fills that list once from the folder. The adapter reads the same list object,
 * so the list is filled in place and the adapter is notified afterwards. Tapping a row builds a
 * content URI for its file through a FileProvider and starts a send intent that grants read
 * access.
 */
package com.bralaren.direktwetter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.common.BaseRecycleViewHolder;
import com.bralaren.direktwetter.adapter.common.BaseRecycleViewHolderFactory;
import com.bralaren.direktwetter.adapter.common.SimpleRecycleViewAdapter;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.bean.HistoryFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DownloadHistoryActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object, so it must be changed in place, never replaced, or
     * the adapter keeps showing the old list.
     */
    private List<HistoryFile> dataList = new ArrayList<>();


    @Override
    protected int getActivityRId() {
        return R.layout.activity_download_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initView so mTitle and mRecyclerView are non-null when they are
        // used.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.download_history));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The factory builds one FileNameViewHolder per row from a single item layout; viewType is
        // ignored, so every row looks the same.
        mRecyclerView.setAdapter(new SimpleRecycleViewAdapter<>(dataList, new BaseRecycleViewHolderFactory<HistoryFile>() {
            @NotNull
            @Override
            public BaseRecycleViewHolder<HistoryFile> createViewHolder(@NotNull View view, int viewType) {
                return new FileNameViewHolder(view);
            }

            @Override
            public int layoutId(int viewType) {
                return R.layout.layout_item_download_file;
            }
        }));


        String path = getFilesDir().getAbsolutePath() + "/history";
        File dir = new File(path);
        // Only names ending in ".xls" pass, and the check is case-sensitive, so "report.XLS" is
        // skipped; a folder named "a.xls" would pass.
        File[] files = dir.listFiles(file -> {
            boolean isFile = file.getName().endsWith(".xls");
            return isFile;
        });

        // listFiles returns null when the history directory does not exist yet
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Each entry stores the folder path, the bare name and the absolute path; share
                // rebuilds the file from the folder and the name.
                HistoryFile historyFile = new HistoryFile(path, files[i].getName(), files[i].getAbsolutePath());
                dataList.add(historyFile);
            }
        }

        // The list was filled after setAdapter was called, so without this notify the rows would
        // not appear.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private class FileNameViewHolder extends BaseRecycleViewHolder<HistoryFile> {
        View itemView;
        TextView tvFileName;

        public FileNameViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFileName = itemView.findViewById(R.id.tv_file_name);
        }

        @Override
        public void bindView(HistoryFile historyFile, int position) {
            tvFileName.setText(historyFile.getFileName());
            // A new listener is set on each bind and replaces the one from the row's previous
            // item, so a recycled row shares the file it now shows.
            itemView.setOnClickListener((View v) -> {
                share(historyFile.getFileParentPath(), historyFile.getFileName());
            });
        }

        @Override
        public void bindView(HistoryFile historyFile, int position, @NotNull List<Object> payloads) {
        }

    }


    /**
     * The authority must match a FileProvider declared in the manifest, and the folder must lie
     * within its configured paths; otherwise getUriForFile throws.
     */
    private void share(String path, String fileName){
        //由文件得到uri
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/vnd.ms-excel");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DownloadHistoryActivity.this, "com.bralaren.direktwetter.fileprovider", new File(path, fileName)));
        // Without this read grant, the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareIntent);
    }
}
