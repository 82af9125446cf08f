/*
 * Lists games by name only. Each bind writes the game name into tv_content of item_new_game and
 * sets a click listener. The listener hands the tapped view, its current position and the bean
 * captured at bind time to the listener given to setOnItemClickListener.
 */
package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * New / hot game rows of the older home page (MainFragment): the game name in tv_content.
 */
public class NewGameAdapter extends RecyclerView.Adapter<NewGameAdapter.ItemViewHolder> {
    private Context context;
    /**
     * This is the caller's list, not a copy. getItemCount and binding read it directly, so any
     * change needs a notify call.
     */
    private List<AllGameResult.ListsBean> datas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the row view, the adapter position at tap time and the bean bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, AllGameResult.ListsBean listsBean);
    }

    public NewGameAdapter(Context context, List<AllGameResult.ListsBean> datas, int type) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_game, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The bean is final so the click listener reports this bind's bean, even if the list
        // changes before the tap.
        final AllGameResult.ListsBean bean = datas.get(position);
        holder.content.setText(bean.getGamename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
