/*
 * Lists the rebates open for application. Each bind fills the date, role text and amount from one
 * RebateBean.CBean into item_rebate_apply. A tap on the row reports only its position to the
 * shared OnItemClickListener, so the caller looks the bean up in its own list.
 */
package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.RebateBean;
import com.zallezo.gamebox.myinterface.OnItemClickListener;

import java.util.List;

/**
 * Rebates the user can apply for: date, role info and amount; a tap reports the position.
 */
public class RebateApplyAdapter extends RecyclerView.Adapter<RebateApplyAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * This is the same list instance as the caller's, and a tap's position indexes into it. Caller
     * and adapter must therefore change it together and notify the adapter.
     */
    private List<RebateBean.CBean> mBeans;
    private OnItemClickListener clickListener;

    public RebateApplyAdapter(Context mContext, List<RebateBean.CBean> mBeans) {
        this.mContext = mContext;
        this.mBeans = mBeans;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_apply, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        RebateBean.CBean bean = mBeans.get(position);
        holder.date.setText(bean.getDate());
        holder.addition.setText(bean.getAddition());
        holder.amount.setText(bean.getUser_amount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at tap time. It is -1 (NO_POSITION) for a row being
                    // removed, and the listener must not use that as an index.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView addition;
        TextView amount;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every bind.
            date = (TextView) itemView.findViewById(R.id.tv_rebate_date);
            addition = (TextView) itemView.findViewById(R.id.tv_rebate_addition);
            amount = (TextView) itemView.findViewById(R.id.tv_rebate_amount);
        }
    }
}
