/*
 * Binds game transfer records into BRVAH rows. convert writes the game name and the record time as
 * given, with no formatting, and loads pic1 into the icon.
 */
package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.TransferGameRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Game transfer records: game icon, name and time.
 */
public class TransferRecordAdapter extends BaseQuickAdapter<TransferGameRecordModel.CBean, BaseViewHolder> {

    /**
     * layoutResId must contain tv_game_name, tv_record_time and game_item_sdv.
     */
    public TransferRecordAdapter(int layoutResId, List<TransferGameRecordModel.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferGameRecordModel.CBean item) {
        helper.setText(R.id.tv_game_name, item.getGamename());
        helper.setText(R.id.tv_record_time, item.getTime());
        ((SimpleDraweeView) helper.getView(R.id.game_item_sdv)).setImageURI(item.getPic1());
    }
}
