/*
 * Fills a RecyclerView with one row per company in the given list, showing its name and the date
 * and time parts of its last-update value. A tap on a row sends the company at that row, together
 * with the row's viewCompanyList view, to the GetItemClick callback, which the constructor
 * receives as a CompanyListActivity. The adapter keeps the caller's list itself rather than
 * copying it, so changes to that list show only after RecyclerView is notified.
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

import com.evnebex.nx.profitnxrevised.CompanyListActivity;
import com.evnebex.nx.profitnxrevised.R;
import com.evnebex.nx.profitnxrevised.entities.CompanyEntity;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;

/**
 * This adapter is for populating the list of items in company list
 */

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ItemListingViewHolder> {

    private final Activity activity;
    private final ArrayList<CompanyEntity> alCompanyList;
    private final GetItemClick getItemClick;

    public CompanyListAdapter(Activity activity, ArrayList<CompanyEntity> alCompanyList, CompanyListActivity getItemClick) {
        this.activity = activity;
        this.alCompanyList = alCompanyList;
        this.getItemClick = getItemClick;
    }



    /**
     * Ids equal positions, so an item's id changes whenever items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return alCompanyList.size();
    }

    /**
     * Each position is its own view type, so a row made for one position is never reused at
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemListingViewHolder holder, final int position) {

        // An empty name or last-update value leaves that text view's current text as it is.
        if (!TextUtils.isEmpty(alCompanyList.get(position).getCompanyName())) {
            holder.tvCompanyName.setText(alCompanyList.get(position).getCompanyName());
        }

        if (!TextUtils.isEmpty(alCompanyList.get(position).getLastUpdateOn())) {
            // The same last-update string feeds both views. UDF splits it into its date part and
            // its time part.
            holder.tvDate.setText(UDF.getDateFromDateTime(alCompanyList.get(position).getLastUpdateOn()));
            holder.tvTime.setText(UDF.getTimeFromDateTime(alCompanyList.get(position).getLastUpdateOn()));
        }

        // The company is looked up at tap time from the holder's current adapter position, not
        // from the position captured at bind time.
        holder.rootView.setOnClickListener(view ->
                getItemClick.onItemClick(alCompanyList.get(holder.getAdapterPosition()), holder.viewCompanyList)
        );
    }

    @NonNull
    @Override
    public ItemListingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the activity given to the constructor, not from the parent's
        // context.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View rowView = layoutInflater.inflate(R.layout.company_list_row, parent, false);
            ItemListingViewHolder holder = new ItemListingViewHolder(rowView);
            // The holder's constructor first tags the row with the row itself. This call then
            // replaces that tag, so the row's final tag is the holder.
            rowView.setTag(holder);
            return holder;
        }
        return null;
    }

    /**
     * Looks up the row's views once with findViewById so that binding can reuse them.
     */
    static class ItemListingViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvCompanyName;
        View viewCompanyList;

        final View rootView;

        ItemListingViewHolder(View rootView) {
            super(rootView);
            tvCompanyName = rootView.findViewById(R.id.tvCompanyName);
            tvDate = rootView.findViewById(R.id.tvDate);
            tvTime = rootView.findViewById(R.id.tvTime);
            viewCompanyList = rootView.findViewById(R.id.viewCompanyList);
            this.rootView = rootView;
            rootView.setTag(rootView);
        }
    }

    /**
     * Receives the tapped company and the row's viewCompanyList view.
     */
    public interface GetItemClick {
        void onItemClick(CompanyEntity companyEntity, View v);
    }
}
