/*
 * Shows screenshot URLs as image tiles in a RecyclerView. Each bind parses the URL into the
 * drawee. It also sets a click listener that passes the tapped view, its position and the full URL
 * list to the listener given to setOnItemClickListener.
 */
package com.zallezo.gamebox.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.ui.GameDetailsActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Horizontal screenshot strip of the intro page; a tap hands the whole list and the position to
 * the listener.
 */
public class JianjieAdapter extends RecyclerView.Adapter<JianjieAdapter.ItemViewHolder> {
    /**
     * The list is held by reference, so the item count and the images follow the caller's list.
     * The caller must notify the adapter after changing it.
     */
    private List<String> imgUrls;
    private Activity mActivity;
    private GameDetailsActivity.OnItemClickListener mOnItemClickListener;

    public JianjieAdapter(List<String> imgUrls, Activity mActivity) {
        this.imgUrls = imgUrls;
        this.mActivity = mActivity;
    }

    public void setOnItemClickListener(GameDetailsActivity.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.jianjieimgitem_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.sdv.setImageURI(Uri.parse(imgUrls.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so the position stays correct after
                    // moves. It is -1 (NO_POSITION) while the item is being removed.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition(), imgUrls);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv;

        ItemViewHolder(View itemView) {
            super(itemView);
            // jianjieimgitem_layout must contain sdv_jianjie, or onBind will meet a null view.
            sdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_jianjie);
        }
    }
}
