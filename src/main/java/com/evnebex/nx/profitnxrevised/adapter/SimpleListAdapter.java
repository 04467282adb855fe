/*
 * Lists strings in a RecyclerView, one row_submenu row each, and reports taps to a callback. The
 * callback is one of two activities, and each constructor stores it as GetItemClick, so both
 * activity classes must implement that interface. A tap passes the row's current string and the
 * row's viewSubMenu view to onItemClick.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.R;
import com.evnebex.nx.profitnxrevised.ReportListActivity;
import com.evnebex.nx.profitnxrevised.SubMenuListActivity;

import java.util.ArrayList;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.ItemListingViewHolder> {

    private final Activity activity;
    private final ArrayList<String> alReportList;
    private final GetItemClick getItemClick;

    public SimpleListAdapter(Activity activity, ArrayList<String> data,
                             ReportListActivity getItemClick) {
        this.activity = activity;
        this.alReportList = data;
        this.getItemClick = getItemClick;
    }

    public SimpleListAdapter(Activity activity, ArrayList<String> data,
                             SubMenuListActivity getItemClick) {
        this.activity = activity;
        this.alReportList = data;
        this.getItemClick = getItemClick;
    }

    @Override
    @NonNull
    public SimpleListAdapter.ItemListingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View listingItem = inflater.inflate(R.layout.row_submenu,
                    viewGroup, false);
            ButterKnife.bind(this, listingItem);
            return new SimpleListAdapter.ItemListingViewHolder(listingItem);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return alReportList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemListingViewHolder holder, int position) {

        // A null or empty entry leaves the text view's existing text in place.
        if (!TextUtils.isEmpty(alReportList.get(position))) {
            holder.tvSubMenu.setText(alReportList.get(position));
        }

        // The string is looked up by the holder's position at tap time, not the position bound
        // here, so it follows insertions or removals made after binding.
        holder.itemView.setOnClickListener(v -> getItemClick.onItemClick(alReportList.get(holder.getAdapterPosition()), holder.viewSubMenu));
    }

    public interface GetItemClick {
        void onItemClick(String value, View viewSubMenu);
    }

    static class ItemListingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubMenu)
        TextView tvSubMenu;
        @BindView(R.id.viewSubMenu)
        View viewSubMenu;

        /**
         * This field hides the inherited itemView but is set to the same view. The view is also
         * tagged with itself.
         */
        View itemView;

        ItemListingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.itemView = itemView;
            this.itemView.setTag(itemView);
        }
    }
}
