/*
 * Binds a game's server-opening entries into BRVAH rows. convert copies each entry's name and time
 * into two text views, so the rows appear in the order of the list given to the constructor.
 */
package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.GameDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Server openings of a game on its detail page: server name and opening time.
 */
public class DetailsServiceAdapter extends BaseQuickAdapter<GameDetail.CBean.KfBean, BaseViewHolder> {

    public DetailsServiceAdapter(int layoutResId, List<GameDetail.CBean.KfBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.KfBean item) {
        helper.setText(R.id.tv_service_name, item.getName());
        helper.setText(R.id.tv_service_time, item.getTime());
    }
}
