/*
 * Renders each download task as a row with a name, a progress bar and an action label. convert
 * reads the task's Progress and takes the display name from an ApkModel stored in extra1, falling
 * back to the tag. It picks the label from the status through buttonText unless delete mode is on.
 * It also registers a listener that redraws the whole list on every progress callback, which binds
 * every visible row again.
 */
package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ApkModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * Download list rows. text_button shows the action the fragment runs for its text:
 * 删除 (delete mode), 下载/继续 (start), 暂停/等待 (pause), 安装 (install), 打开 (open).
 */
public class GameDownloadAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
    /**
     * A change here reaches the rows only after the caller notifies the adapter.
     */
    private boolean showDelete;

    public GameDownloadAdapter(int layoutResId, List<DownloadTask> data) {
        super(layoutResId, data);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask task) {
        Progress progress = task.progress;
        // instanceof is false for null, so a task without an ApkModel shows its tag.
        ApkModel apk = progress.extra1 instanceof ApkModel ? (ApkModel) progress.extra1 : null;
        helper.setText(R.id.tv_game_name, apk != null ? apk.name : progress.tag);
        ((ProgressBar) helper.getView(R.id.pb_download)).setProgress((int) (progress.fraction * 100));
        helper.setText(R.id.text_button, showDelete ? "删除" : buttonText(progress, apk));
        helper.addOnClickListener(R.id.text_button);
        // one listener per task (same tag replaces it) keeps the row current
        task.register(new DownloadListener(GameDownloadAdapter.class) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
                notifyDataSetChanged();
            }

            @Override
            public void onError(Progress progress) {
            }

            @Override
            public void onFinish(File file, Progress progress) {
            }

            @Override
            public void onRemove(Progress progress) {
            }
        });
    }

    private String buttonText(Progress progress, ApkModel apk) {
        switch (progress.status) {
            case Progress.WAITING:
                return "等待";
            case Progress.LOADING:
                return "暂停";
            case Progress.PAUSE:
                return "继续";
            case Progress.FINISH:
                // A finished download offers 打开 when its package is already installed and 安装
                // otherwise. Without an ApkModel the label is always 安装.
                return apk != null && isInstalled(mContext, apk.packagename) ? "打开" : "安装";
            default:
                // NONE and ERROR start the download (again)
                return "下载";
        }
    }

    /**
     * getPackageInfo throws when the package is missing, and any exception counts as not
     * installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
