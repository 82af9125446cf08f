/*
 * Fills one row per rebate application. convert writes the game name, time, amount and remark text
 * and loads the icon. It also registers iv_copy as a child click, so the library routes its taps
 * to the adapter's child-click listener.
 */
package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.RebateRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Rebate applications of the user; iv_copy copies the remark (handled by the caller).
 */
public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {

    public ApplyRecordBrvah(int layoutResId, List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_record_time, item.getTime());
        helper.setText(R.id.tv_rebate_money, item.getMoney());
        helper.setText(R.id.tv_rebate_remark, item.getExt_pt());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
        // This is set again on every bind, so a recycled row reports taps for the item it now
        // shows.
        helper.addOnClickListener(R.id.iv_copy);
    }
}
