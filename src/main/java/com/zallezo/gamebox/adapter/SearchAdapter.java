package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.AllSearchResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Search result rows: icon, name and short text of each game.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemViewHolder> {
    private List<AllSearchResult> data;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AllSearchResult data);
    }

    public SearchAdapter(List<AllSearchResult> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final AllSearchResult item = data.get(position);
        holder.name.setText(item.getGamename());
        holder.excerpt.setText(item.getExcerpt());
        holder.icon.setImageURI(item.getPic1());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView excerpt;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.game_item_sdv);
            name = (TextView) itemView.findViewById(R.id.tv_game_name);
            excerpt = (TextView) itemView.findViewById(R.id.tv_game_excerpt);
        }
    }
}
