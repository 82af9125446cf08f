/*
 * Shows a paged list of comments for one game and lets a logged-in user like them, reply to them,
 * open them in detail or view their pictures. lazyLoad reads the game id and split-package flag
 * from the arguments, then initView finds the views and initData builds the list and starts the
 * first request. getCommentsData fetches the page in pagecode and appends it to mCommentsDatas,
 * the same list the adapter draws, so pagecode, isEnd and totalPage together drive load-more. A
 * successful like or reply, or an event with code 90, resets pagecode to 1 and reloads from the
 * start.
 */
package com.zallezo.gamebox.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.adapter.GameDetailsCommentsAdapter;
import com.zallezo.gamebox.domain.ABCResult;
import com.zallezo.gamebox.domain.CheckBindResult;
import com.zallezo.gamebox.domain.CommentsResult;
import com.zallezo.gamebox.domain.EventCenter;
import com.zallezo.gamebox.domain.ReplyResult;
import com.zallezo.gamebox.domain.WriteCommentResult;
import com.zallezo.gamebox.myinterface.ICallBack;
import com.zallezo.gamebox.network.GetDataImpl;
import com.zallezo.gamebox.network.NetWork;
import com.zallezo.gamebox.network.OkHttpClientManager;
import com.zallezo.gamebox.ui.CommentDetailActivity;
import com.zallezo.gamebox.ui.LoginActivity;
import com.zallezo.gamebox.ui.SafeActivity;
import com.zallezo.gamebox.ui.SlideImageViewActivity;
import com.zallezo.gamebox.util.DialogUtil;
import com.zallezo.gamebox.util.MyApplication;
import com.zallezo.gamebox.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CommentsFragment extends LazyLoadFragment {

    private RecyclerView rvComments;
    private GameDetailsCommentsAdapter adapter;
    private List<CommentsResult.CBean.ListsBean> mCommentsDatas;
    /**
     * Set once a response reports its current page equal to the total page count; it blocks
     * further load-more requests until a page-1 reload clears it.
     */
    private boolean isEnd = false;
    /**
     * Page the next getCommentsData call asks for; 1 means a fresh load that first clears the
     * list.
     */
    private int pagecode = 1;
    /**
     * Each instance reads its own id and flag from its arguments ("gid", "isFenBao") when it
     * loads, so a restored fragment keeps them too.
     */
    private String gid; //游戏id
    private boolean isFenBao; //是否为分包游戏
    private ImageView imageView;

    /**
     * Puts gid and isFenBao into the new fragment's arguments.
     */
    public static Fragment getInstance(String gid, boolean isFenBao) {
        CommentsFragment sf = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFenBao", isFenBao);
        bundle.putString("gid", gid);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 90 reloads from page 1; without the isLoad check a call before initData would reach
        // mCommentsDatas while it is still null.
        if (eventCenter.getEventCode() == 90 && isLoad) {
            pagecode = 1;
            getCommentsData();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_comments;
    }

    @Override
    protected void lazyLoad() {
        gid = getArguments().getString("gid");
        isFenBao = getArguments().getBoolean("isFenBao");
        // initView must run first: initData sets the adapter on rvComments, and the first response
        // writes to imageView.
        initView();
        initData();
    }

    private void initData() {
        mCommentsDatas = new ArrayList<>();
        getCommentsData();
        // The adapter gets the very list that getCommentsData fills, so appending to
        // mCommentsDatas and calling notifyDataSetChanged is enough to redraw the rows.
        adapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mCommentsDatas, gid, mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rvComments.setItemAnimator(null);
        rvComments.setLayoutManager(manager);
        rvComments.setNestedScrollingEnabled(true);
        rvComments.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped comment to the detail screen as a sticky EventBus event with
                // code 70; being sticky, it is still delivered to a subscriber that registers
                // after the activity starts.
                EventBus.getDefault().postSticky(new EventCenter<CommentsResult.CBean.ListsBean>(70, mCommentsDatas.get(position)));
                Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                intent.putExtra("gid", gid);//游戏ID
                // The game_type extra is GM for ordinary games and NORMAL for split-package ones.
                if (!isFenBao) {
                    intent.putExtra("game_type", "GM");//游戏GM
                } else {
                    intent.putExtra("game_type", "NORMAL");//分包NORMAL
                }

                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Liking needs login; otherwise the user is sent to LoginActivity and nothing is
                // sent.
                if (view.getId() == R.id.comments_iv_like) {//点赞
                    if (MyApplication.isLogined) {
                        clickZan(mCommentsDatas.get(position).getId());
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                if (view.getId() == R.id.comment_iv_comment) {//评论
                    if (MyApplication.isLogined) {
                        // Ordinary games open the reply dialog at once; split-package games first
                        // go through isBinding and then isPlayed, either of which may stop the
                        // reply.
                        if (!isFenBao) {
                                DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                                    @Override
                                    public void onOkClick(String contentText) {
                                        sendComments(contentText, mCommentsDatas.get(position).getId());
                                    }
                                });
                        } else {
                            isBinding(position);
                        }
                    } else {
                        Util.skip(mActivity, LoginActivity.class);
                    }
                }
                // Same hand-off as a row tap: a sticky code 70 event with the comment, then
                // CommentDetailActivity with gid and game type.
                if (view.getId() == R.id.comment_tv_5) {//跳到评论详情界面
                    EventBus.getDefault().postSticky(new EventCenter<CommentsResult.CBean.ListsBean>(70, mCommentsDatas.get(position)));
                    Intent intent = new Intent(mActivity, CommentDetailActivity.class);
                    intent.putExtra("gid", gid);
                    if (!isFenBao) {
                        intent.putExtra("game_type", "GM");
                    } else {
                        intent.putExtra("game_type", "NORMAL");
                    }
                    startActivity(intent);
                }

                // The three thumbnails map to indexes 0, 1 and 2 of the comment's picture list,
                // which is posted as a sticky event with code 130 so SlideImageViewActivity can
                // open at the tapped picture.
                if (view.getId() == R.id.comment_iv_1 || view.getId() == R.id.comment_iv_2 ||
                        view.getId() == R.id.comment_iv_3) {//查看评论图片
                    if (view.getId() == R.id.comment_iv_1) {
                        imgIndex = 0;
                    } else if (view.getId() == R.id.comment_iv_2) {
                        imgIndex = 1;
                    } else {
                        imgIndex = 2;
                    }
                    EventBus.getDefault().postSticky(new EventCenter<>(130, mCommentsDatas.get(position).getPic()));
                    Intent intent = new Intent(mActivity, SlideImageViewActivity.class);
                    intent.putExtra("img_index", imgIndex);
                    startActivity(intent);
                }


            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3, pages 1 and 2 leave isEnd false and pagecode goes
                // from 1 to 2 to 3; page 3 reports now_page 3, so isEnd turns true and the next
                // call ends load-more. pagecode is raised before the request, and onError lowers
                // it again.
                if (!isEnd && pagecode <= totalPage) {
                    adapter.loadMoreComplete();
                    pagecode++;
                    getCommentsData();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        }, rvComments);
    }

    /**
     * Index of the tapped thumbnail, sent to the slide viewer as img_index.
     */
    int imgIndex = 0;

    /**
     * Last check before a split-package reply: only an answer whose A is "1" opens the reply
     * dialog; a null answer or any other A shows a toast, and a network error does nothing.
     */
    public void isPlayed(final int position) {

        NetWork.getInstance().getIsPlayed(gid, MyApplication.username, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABCResult abcResult) {
                if (abcResult == null){
                    Toast.makeText(mActivity, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (abcResult.getA().equals("1")) {
                    DialogUtil.showCommentDialog(mActivity, new DialogUtil.CommentBack() {
                        @Override
                        public void onOkClick(String contentText) {
                            sendComments(contentText, mCommentsDatas.get(position).getId());
                        }
                    });
                } else {
                    Toast.makeText(mActivity, "您要先玩过这个游戏才能评论哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 判断是否绑定了手机
     */
    public void isBinding(final int position) {
        // Checks phone binding off the main thread. Only a result with A equal to "1" goes on:
        // state 1 continues to isPlayed, any other state offers to open SafeActivity; a null
        // result or any other A ends silently.
        new AsyncTask<Void, Void, CheckBindResult>() {

            @Override
            protected CheckBindResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult checkBindResult) {
                super.onPostExecute(checkBindResult);
                if (checkBindResult != null && checkBindResult.getA() != null && checkBindResult.getA().equals("1")) {
                    if (checkBindResult.getC().getState() == 1) {
                        isPlayed(position);
                    } else {
                        DialogUtil.popupWarmPromptDialog(mActivity, false, "温馨提示", "请先绑定手机号哦！", "现在绑定",
                                new ICallBack() {
                                    @Override
                                    public void onOkClick() {
                                        Intent intent = new Intent(mActivity, SafeActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
            }
        }.execute();

    }

    private void initView() {
        rvComments = (RecyclerView) findViewById(R.id.list_moment);
        imageView = (ImageView) findViewById(R.id.comment_noresuorce);
    }

    /**
     * Total page count from the latest successful response; load-more compares pagecode with it.
     */
    private int totalPage = 0;

    private void getCommentsData() {
        // The loading dialog is dismissed in both callbacks, whatever the outcome.
        showLoadingDialog();
        if (pagecode == 1) {
            mCommentsDatas.clear();
            // The first load sends its request before initData makes the adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // A page-1 load clears isEnd so load-more works again after a refresh.
            isEnd = false;
        }

        NetWork.getInstance().getCommentUrl(gid, pagecode, new OkHttpClientManager.ResultCallback<CommentsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // A failed page is asked for again by the next load-more.
                if (pagecode > 1) {
                    pagecode--;
                }
            }

            @Override
            public void onResponse(CommentsResult commentsResult) {
                dismissLoadingDialog();

                // No reply, or a reply without C, shows the empty-list image.
                if (commentsResult == null) {
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                if (commentsResult.getC() == null) {
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }

                // Only A equal to 1 counts as success; the image is hidden only when the page has
                // items, so an empty page leaves it as it was.
                if (commentsResult.getA() == 1) {
                    if (commentsResult.getC().getLists().size() > 0){
                        imageView.setVisibility(View.GONE);
                    }
                    totalPage = commentsResult.getC().getTotal_page();
                    // The last page sets isEnd; the page's items are appended after earlier pages,
                    // since only a page-1 load clears the list.
                    if ((commentsResult.getC().getNow_page()) == commentsResult.getC().getTotal_page()) {
                        isEnd = true;
                    }
                    mCommentsDatas.addAll(commentsResult.getC().getLists());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so a later load starts from page 1.
        pagecode = 1;
    }

    /**
     * 点赞操作
     *
     * @param comentId 评论id
     */
    private void clickZan(final String comentId) {
        // Dismissed in onPostExecute whatever the result.
        showLoadingDialog();
        new AsyncTask<Void, Void, WriteCommentResult>() {
            @Override
            protected WriteCommentResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(mActivity).likeCommentUrl(gid, comentId);
            }

            @Override
            protected void onPostExecute(WriteCommentResult likeCommentResult) {
                super.onPostExecute(likeCommentResult);
                dismissLoadingDialog();
                // After a successful like the whole list reloads from page 1 so the like counts
                // are current. The server message is shown in either case; no reply shows nothing.
                if (likeCommentResult == null) {
                    return;
                }
                if (likeCommentResult.getA().equals("1")) {
                    pagecode = 1;
                    getCommentsData();
                }
                Util.toast(mActivity, likeCommentResult.getB());
            }
        }.execute();
    }

    /**
     * 评论操作
     *
     * @param content     评论内容
     * @param dianping_id 评论id
     */
    private void sendComments(final String content, String dianping_id) {

        // An empty text is rejected locally with a toast and no request is sent.
        if (TextUtils.isEmpty(content)) {
            Util.toast(mActivity, "文章内容不能为空");
        } else {
            showLoadingDialog();
            // The reply text is prefixed with the username masked to its first and last
            // characters: for user "alice" and text "nice", the server gets "a***e:nice".
            int length = MyApplication.username.length();
            NetWork.getInstance().sendCommentUrl(gid, dianping_id, MyApplication.username.substring(0, 1) + "***" + MyApplication.username.substring(length - 1, length) + ":" + content, new OkHttpClientManager.ResultCallback<ReplyResult>() {

                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                }

                @Override
                public void onResponse(ReplyResult reviewResult) {
                    dismissLoadingDialog();
                    if (reviewResult == null) {
                        return;
                    }
                    // Success reloads from page 1 so the new reply shows; the server message B is
                    // shown as a toast either way.
                    if (reviewResult.getA().equals("1")) {
                        Util.toast(mActivity, reviewResult.getB());
                        pagecode = 1;
                        getCommentsData();
                    } else {
                        Util.toast(mActivity, reviewResult.getB());
                    }
                }
            });
        }
    }

}
