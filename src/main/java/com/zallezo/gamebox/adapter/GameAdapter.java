package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.AllGameResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Game list rows (all, hot, new, transfer zone). The callers pick the row layout by game type
 * ("2" H5, "BT" transfer); every layout has the same ids.
 */
public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    /**
     * gameType is not used here. The caller has already picked the layout, and every layout shares
     * the ids bound in convert.
     */
    public GameAdapter(int layoutResId, List<AllGameResult.ListsBean> data, String gameType) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_game_excerpt, item.getExcerpt());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
    }
}
