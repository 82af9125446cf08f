/*
 * Shows recommended games as icon-and-name tiles. Each bind fills the tile and sets a click
 * listener and a long-click listener. Both report the tile and its adapter position to the one
 * OnItemClickListener given to setOnItemClickListener.
 */
package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.RecommendedGameBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Horizontal recommend strip of the home page: icon and name of each game.
 */
public class ShouYeRecommendAdapter extends RecyclerView.Adapter<ShouYeRecommendAdapter.ItemViewHolder> {
    /**
     * This is the caller's list itself, so the count and the bindings follow it after a notify.
     */
    private List<RecommendedGameBean.Bean> datas;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both callbacks carry only the position, so the caller reads the game from its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    public ShouYeRecommendAdapter(List<RecommendedGameBean.Bean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_recomand_game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The bean is read at the bound position, while the listeners below look the position up
        // again at tap time.
        RecommendedGameBean.Bean bean = datas.get(position);
        holder.name.setText(bean.getGamename());
        holder.icon.setImageURI(bean.getPic1());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the tile is tapped, so it follows moves. It is -1
                    // (NO_POSITION) while the row is being removed.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // after it. This holds even when no listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so shoye_recomand_game_item must contain
            // both ids.
            icon = (SimpleDraweeView) itemView.findViewById(R.id.game_item_sdv);
            name = (TextView) itemView.findViewById(R.id.tv_game_name);
        }
    }
}
