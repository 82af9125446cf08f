/*
 * Shows the sub-accounts of one game, each with a checkbox, as a single choice. convert ticks a
 * row only when its xiaohao id equals the id last given to setCheckXiaohao.
 */
package com.zallezo.gamebox.adapter;

import android.widget.CheckBox;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.DealsellXiaohao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Sub-accounts of one game; the row whose id was set with setCheckXiaohao is shown checked.
 */
public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {
    private String checkXiaohao = "";

    public DealsellXiaohaoAdapter(int layoutResId, List<DealsellXiaohao.ListsBean> data) {
        super(layoutResId, data);
    }

    /**
     * "" checks no row.
     */
    public void setCheckXiaohao(String xiaohaoId) {
        // This does not refresh rows that are already bound. The caller must notify the adapter
        // for the new tick to appear.
        this.checkXiaohao = xiaohaoId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        helper.setText(R.id.tv_xiaohao_name, item.getNickname());
        ((CheckBox) helper.getView(R.id.cb_xiaohao)).setChecked(checkXiaohao.equals(item.getXiaohao_id()));
    }
}
