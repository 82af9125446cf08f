package com.zallezo.gamebox.adapter;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.InformationBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * News and events of a game on its detail page: one title per row.
 */
public class DetailsActivityAdapter extends BaseQuickAdapter<InformationBean.ListsBean, BaseViewHolder> {

    public DetailsActivityAdapter(int layoutResId, List<InformationBean.ListsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only the title is bound, so the row layout needs tv_activity_title.
     */
    @Override
    protected void convert(BaseViewHolder helper, InformationBean.ListsBean item) {
        helper.setText(R.id.tv_activity_title, item.getTitle());
    }
}
