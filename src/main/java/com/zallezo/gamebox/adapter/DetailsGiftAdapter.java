package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.GameDetail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Gift packs of a game on its detail page: name and content.
 */
public class DetailsGiftAdapter extends BaseQuickAdapter<GameDetail.CBean.GiftBean, BaseViewHolder> {

    public DetailsGiftAdapter(int layoutResId, List<GameDetail.CBean.GiftBean> data, String gameType, String gid) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameDetail.CBean.GiftBean item) {
        helper.setText(R.id.tv_gift_name, item.getName());
        helper.setText(R.id.tv_gift_content, item.getContent());
    }
}
