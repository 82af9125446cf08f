/*
 * Shows the saved download tasks in a list and lets each row's button drive its task. onCreateView
 * restores tasks from the download database into mListTask and hands that list to
 * GameDownloadAdapter. A tap on a row's text_button is acted on according to the button's current
 * label: start, pause, install, open or delete that task. The manage button flips its label and
 * posts event 40 through EventBus, which this same fragment receives in onEventComming to turn the
 * rows' delete mode on or off.
 */
package com.zallezo.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GameDownloadAdapter;
import com.zallezo.gamebox.domain.ApkModel;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.ui.GameDownloadActivity;
import com.zallezo.gamebox.util.APPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameDownLoadFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private List<DownloadTask> mListTask;
    private GameDownloadAdapter mAdapter;

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 40 carries the manage button's new label. "取消" means manage mode has just been
        // entered, so rows show 删除; any other payload hides it.
        if (eventCenter.getEventCode() == 40) {
            String data = (String) eventCenter.getData();
            if (data.equals("取消")) {
                mAdapter.setShowDelete(true);
            } else {
                mAdapter.setShowDelete(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_game_download, container, false);
        context = getActivity();
        mRecyclerView = (RecyclerView) fragment_view.findViewById(R.id.recyclerView);
        // Builds a DownloadTask for the records held by the download database, so downloads from
        // earlier sessions reappear; the list is empty when none are stored.
        mListTask = OkDownload.restore(DownloadManager.getInstance().getAll());
        mAdapter = new GameDownloadAdapter(R.layout.item_game_download, mListTask);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setAdapter(mAdapter);

        // Only taps on text_button are handled. The position is the one at tap time, and the
        // delete dialog below reuses it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                if (id == R.id.text_button) {
                    TextView textView = (TextView) view;
                    // The action is chosen by an exact match on the button's visible text, so row
                    // labels must be exactly these strings; any other label does nothing.
                    String taskStatus = textView.getText().toString();
                    if (taskStatus.equals("删除")) {
                        new AlertDialog.Builder(context).setMessage("是否删除游戏？").setPositiveButton("是的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // The task is removed before its list entry while position still
                                // points at it; removing from mListTask first would shift later
                                // rows and act on the wrong task.
                                mListTask.get(position).remove(true);
                                mListTask.remove(position);
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (taskStatus.equals("下载") || taskStatus.equals("继续")) {
                        mListTask.get(position).start();
                    } else if (taskStatus.equals("暂停") || taskStatus.equals("等待")) {
                        // 暂停 and 等待 both pause the task.
                        mListTask.get(position).pause();
                    } else if (taskStatus.equals("安装")) {
                        // Installs from the file path recorded in the task's progress.
                        APPUtil.installApk(context, new File(mListTask.get(position).progress.filePath));
                    } else if (taskStatus.equals("打开")) {
                        try {
                            // extra1 is expected to hold the ApkModel stored with the task. A
                            // wrong type or a null value ends in the catch block, which only logs,
                            // so the tap then does nothing.
                            ApkModel apkModel = (ApkModel) mListTask.get(position).progress.extra1;
                            APPUtil.openOtherApp(context, apkModel.packagename);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return fragment_view;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row when the screen returns, so labels follow task states that changed
        // while it was in the background.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.tv_back, R.id.text_manger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                context.finish();
                break;
            // 管理 turns to 取消 and shows the rows' 删除 (event 40 below); 取消 turns back.
            case R.id.text_manger:
                TextView manger = (TextView) view;
                manger.setText(manger.getText().toString().equals("管理") ? "取消" : "管理");
                EventBus.getDefault().post(new EventCenter<>(40, manger.getText().toString()));
                break;
        }
    }

    /**
     * Only launches GameDownloadActivity; it does not create this fragment itself.
     */
    public static void startself(Context context) {
        Intent intent = new Intent(context, GameDownloadActivity.class);
        context.startActivity(intent);
    }

}
