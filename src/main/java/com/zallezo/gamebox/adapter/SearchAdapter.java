/*
 * Binds search results into game_item rows, reusing SychangeGameAdapter's view holder, which is
 * reachable because both classes share a package. Each bind sets the name, excerpt and icon. It
 * also sets a click listener that hands over the result object itself rather than a position.
 */
package com.zallezo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.AllSearchResult;

import java.util.List;

/**
 * Search result rows: icon, name and short text of each game, in the game_item holder of
 * SychangeGameAdapter.
 */
public class SearchAdapter extends RecyclerView.Adapter<SychangeGameAdapter.ItemViewHolder> {
    private List<AllSearchResult> data;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * No position is passed, so the caller needs nothing beyond the result.
     */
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
    public SychangeGameAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // game_item must contain the ids that the holder looks up. The booking view the holder
        // also finds is never touched here.
        View view = LayoutInflater.from(context).inflate(R.layout.game_item, parent, false);
        return new SychangeGameAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SychangeGameAdapter.ItemViewHolder holder, int position) {
        // The result is final so the listener reports the result bound to this row at bind time.
        final AllSearchResult item = data.get(position);
        holder.name.setText(item.getGamename());
        holder.excerpt.setText(item.getExcerpt());
        holder.icon.setImageURI(item.getPic1());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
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
}
