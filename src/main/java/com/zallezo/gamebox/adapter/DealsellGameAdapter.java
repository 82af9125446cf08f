/*
 * Binds the games a sub-account sale can be listed for into BRVAH rows. convert sets the name and
 * loads the bean's pic field into the icon, where the other game rows use pic1.
 */
package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.DealsellGame;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Games the user can sell an account of: icon and name.
 */
public class DealsellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {

    public DealsellGameAdapter(int layoutResId, List<DealsellGame.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic());
    }
}
