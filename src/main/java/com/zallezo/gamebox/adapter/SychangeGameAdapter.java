/*
 * Binds home-page game lists into rows of a layout the caller chooses. Each bind fills the icon,
 * name and excerpt and shows the booking button only for the BookingGame tab. The button calls
 * MakeAppointmentActivity.book with the game id, while a tap on the row reports its position and
 * bean to the item listener. SearchAdapter uses the holder class as well.
 */
package com.zallezo.gamebox.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallezo.gamebox.R;
import com.zallezo.gamebox.domain.SychangeResult;
import com.zallezo.gamebox.ui.MakeAppointmentActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * New / hot / booking games of the home page; the caller tells which tab the rows belong to, and
 * booking rows carry a 预约 button (as in MakeAppointmentActivity).
 */
public class SychangeGameAdapter extends RecyclerView.Adapter<SychangeGameAdapter.ItemViewHolder> {

    public enum TabType {
        NewGame, HotGame, BookingGame
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SychangeResult.ListsBean data);
    }

    private Activity mActivity;
    private List<SychangeResult.ListsBean> datas;
    /**
     * Every row uses this layout. It must contain all four ids the holder looks up, because onBind
     * uses each view without a null check.
     */
    private int layoutResId;
    /**
     * Defaults to NewGame, so booking buttons stay hidden until setTabType(BookingGame) is called.
     */
    private TabType tabType = TabType.NewGame;
    private OnItemClickListener mOnItemClickListener;

    public SychangeGameAdapter(Activity mActivity, List<SychangeResult.ListsBean> datas, int layoutResId) {
        this.mActivity = mActivity;
        this.datas = datas;
        this.layoutResId = layoutResId;
    }

    public void setTabType(TabType tabType) {
        // Rows that are already bound keep their old button visibility until the caller notifies
        // the adapter.
        this.tabType = tabType;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(layoutResId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final SychangeResult.ListsBean bean = datas.get(position);
        holder.name.setText(bean.getGamename());
        holder.excerpt.setText(bean.getExcerpt());
        holder.icon.setImageURI(bean.getPic1());
        // Visibility is set on every bind because holders are recycled across rows; a GONE button
        // cannot be tapped.
        holder.booking.setVisibility(tabType == TabType.BookingGame ? View.VISIBLE : View.GONE);
        holder.booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the bean captured at bind time, so the booking is for the game this
                // row shows.
                MakeAppointmentActivity.book(mActivity, bean.getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * The holder is package-private so SearchAdapter can inflate game_item rows into it.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView excerpt;
        View booking;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.game_item_sdv);
            name = (TextView) itemView.findViewById(R.id.tv_game_name);
            excerpt = (TextView) itemView.findViewById(R.id.tv_game_excerpt);
            booking = itemView.findViewById(R.id.btn_booking);
        }
    }
}
