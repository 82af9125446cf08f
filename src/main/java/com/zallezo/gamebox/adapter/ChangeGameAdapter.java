/*
 * Binds related-game results into BRVAH rows. For each row, convert writes the game name and loads
 * pic1 into the icon view.
 */
package com.zallezo.gamebox.adapter;

import android.app.Activity;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.ChangeGameResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Related games ("换一换") strip of the detail page: icon and name.
 */
public class ChangeGameAdapter extends BaseQuickAdapter<ChangeGameResult, BaseViewHolder> {

    /**
     * layoutResId must contain tv_game_name and game_item_sdv, the two ids that convert reads.
     */
    public ChangeGameAdapter(Activity mActivity, int layoutResId, List<ChangeGameResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeGameResult item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
    }
}
