/*
 * Shows dashboard tiles, each with an icon, a name and an optional amount, from a list of
 * DashBoardItemsModel. The constructor casts the activity to OnItemClickListener, so the hosting
 * activity must implement it or construction throws ClassCastException. Each bind fills a tile and
 * attaches a click listener that reports the tile's viewDashboard and its position to that
 * activity.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.R;
import com.evnebex.nx.profitnxrevised.model.DashBoardItemsModel;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.List;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {

    private final List<DashBoardItemsModel> alDashboard;
    private final Activity activity;
    private final OnItemClickListener onItemClickListener;

    public DashBoardAdapter(Activity activity, List<DashBoardItemsModel> alDashboard) {
        this.activity = activity;
        this.alDashboard = alDashboard;
        // The same activity serves as both the context and the click listener.
        this.onItemClickListener = (OnItemClickListener) activity;
    }

    @Override
    public int getItemCount() {
        return alDashboard.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so rows are not recycled between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is looked up through the holder's adapter position rather than the position
        // argument.
        DashBoardItemsModel dashboardItemModel = alDashboard.get(holder.getAdapterPosition());
        // A null model leaves the row's views and click listener as they are.
        if (dashboardItemModel != null) {
            Drawable drawableIcon = activity.getResources().getDrawable(dashboardItemModel.getImageNameId());
            holder.ivDashboard.setImageDrawable(drawableIcon);

            holder.tvDashboardItemName.setText(dashboardItemModel.getName());

            if (!TextUtils.isEmpty(dashboardItemModel.getStrAmount())) {
                holder.tvDashboardAmount.setVisibility(View.VISIBLE);
                // An amount that contains a comma is taken as already formatted and used as it is,
                // for example "1,200". Otherwise, as with "1200", it goes through UDF.formatAmount
                // first. Either way the result is placed into the lbl_rs string.
                if (dashboardItemModel.getStrAmount().contains(",")) {
                    holder.tvDashboardAmount.setText(activity.getResources().getString(R.string.lbl_rs, dashboardItemModel.getStrAmount()));
                } else {
                    holder.tvDashboardAmount.setText(activity.getResources().getString(R.string.lbl_rs, UDF.formatAmount(activity, dashboardItemModel.getStrAmount())));
                }
            } else {
                // With no amount the view is removed from the layout, not just made invisible.
                holder.tvDashboardAmount.setVisibility(View.GONE);
            }

            // The position is stored in the tag at bind time, and the listener reads it back. The
            // reported position is therefore the one from the last bind.
            holder.rootView.setTag(holder.getAdapterPosition());
            holder.rootView.setOnClickListener(view ->
                    onItemClickListener.onDashboardItemClick(holder.viewDashboard, (Integer) view.getTag())
            );
        }
    }

    @NonNull
    @Override
    public DashBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dash_board, parent, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    /**
     * The constructor fills the annotated fields through ButterKnife, which uses
     * DashBoardAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final View rootView;

        @BindView(R.id.ivDashboard)
        ImageView ivDashboard;
        @BindView(R.id.tvDashboardItemName)
        TextView tvDashboardItemName;
        @BindView(R.id.tvDashboardAmount)
        TextView tvDashboardAmount;
        @BindView(R.id.rlDashboardItem)
        RelativeLayout rlDashboardItem;
        @BindView(R.id.viewDashboard)
        View viewDashboard;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

    /**
     * The activity that hosts this adapter must implement this interface, because the constructor
     * casts to it.
     */
    public interface OnItemClickListener {
        void onDashboardItemClick(View viewDashboard, int position);
    }
}
