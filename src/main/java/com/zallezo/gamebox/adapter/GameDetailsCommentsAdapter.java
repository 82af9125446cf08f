/*
 * Binds a game's comments. convert sets the user name and text and fills the three picture slots
 * from the comment's picture list. It registers the picture views and the like, reply and detail
 * views as child clicks for the caller's listener.
 */
package com.zallezo.gamebox.adapter;

import android.app.Activity;
import android.view.View;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.CommentsResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Comments of a game: user, text, up to three pictures; like, reply, detail and the pictures are
 * child clicks handled by the caller.
 */
public class GameDetailsCommentsAdapter extends BaseQuickAdapter<CommentsResult.CBean.ListsBean, BaseViewHolder> {
    private static final int[] PIC_IDS = {R.id.comment_iv_1, R.id.comment_iv_2, R.id.comment_iv_3};

    public GameDetailsCommentsAdapter(int layoutResId, List<CommentsResult.CBean.ListsBean> data, String gid, Activity mActivity) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsResult.CBean.ListsBean item) {
        helper.setText(R.id.comment_tv_name, item.getUsername());
        helper.setText(R.id.comment_tv_content, item.getContent());
        List<String> pics = item.getPic();
        // Slot i shows picture i when it exists. With two pictures, slots 0 and 1 show them and
        // slot 2 is hidden; a null list hides all three.
        for (int i = 0; i < PIC_IDS.length; i++) {
            SimpleDraweeView iv = (SimpleDraweeView) helper.getView(PIC_IDS[i]);
            if (pics != null && i < pics.size()) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageURI(pics.get(i));
            } else {
                iv.setVisibility(View.GONE);
            }
            // Hidden slots are registered too, but a GONE view receives no taps.
            helper.addOnClickListener(PIC_IDS[i]);
        }
        helper.addOnClickListener(R.id.comments_iv_like);
        helper.addOnClickListener(R.id.comment_iv_comment);
        helper.addOnClickListener(R.id.comment_tv_5);
    }
}
