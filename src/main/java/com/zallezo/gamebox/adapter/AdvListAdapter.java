/*
 * Binds home editor-recommend entries into a BRVAH list. The library inflates layoutResId for each
 * row and calls convert, which fills the name, excerpt and icon from the bean.
 */
package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.EditorRecommendData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Home editor list; ad rows are ordinary game rows spliced into the list.
 */
public class AdvListAdapter extends BaseQuickAdapter<EditorRecommendData.ListsBean, BaseViewHolder> {

    /**
     * layoutResId must contain tv_game_name, tv_game_excerpt and game_item_sdv, because convert
     * looks each of them up by id on every bind.
     */
    public AdvListAdapter(int layoutResId, List<EditorRecommendData.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditorRecommendData.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_game_excerpt, item.getExcerpt());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
    }
}
