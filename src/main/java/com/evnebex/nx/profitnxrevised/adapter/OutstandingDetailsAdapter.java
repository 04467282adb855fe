/*
 * Shows a table of outstanding vouchers in a RecyclerView, with one row per entity in the list
 * passed in. The entry at index 0 is drawn as a header: centered 14sp text, a distinct background,
 * and amounts shown exactly as stored. Other rows use 12sp text on white, with text columns
 * aligned to the start, amounts aligned to the end, and amounts run through UDF.formatAmount.
 * Tapping a row turns it gray and gives the previously tapped row its colour back, using two
 * fields shared by every row's click listener.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.R;
import com.evnebex.nx.profitnxrevised.entities.OutstandingDetailsEntity;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;

public class OutstandingDetailsAdapter extends RecyclerView.Adapter<OutstandingDetailsAdapter.ViewHolder> {

    /**
     * Together with lastSelectedColor, this holds the last tapped row and the background to
     * restore on it. Only the click listener writes them, and it reads them on the next tap.
     */
    private View lastSelectedView;
    private int lastSelectedColor;
    /**
     * The caller's list is kept by reference, and the row count and contents are read from it on
     * every call.
     */
    private final ArrayList<OutstandingDetailsEntity> alOutstandingDetails;
    private Activity activity;

    public OutstandingDetailsAdapter(Activity activity, ArrayList<OutstandingDetailsEntity> alOutstandingDetails) {
        this.alOutstandingDetails = alOutstandingDetails;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return alOutstandingDetails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row 0 is the header. Every style property set here is also set in the else branch, so
        // each binding fully overwrites whatever the holder showed before.
        if (position == 0) {
            holder.tvOutstandingVoucherNo.setGravity(Gravity.CENTER);
            holder.tvOutstandingVoucherDate.setGravity(Gravity.CENTER);
            holder.tvOutstandingAmount.setGravity(Gravity.CENTER);
            holder.tvOutstandingPendingAmount.setGravity(Gravity.CENTER);
            holder.tvOutstandingDueDate.setGravity(Gravity.CENTER);
            holder.tvOutstandingDays.setGravity(Gravity.CENTER);

            holder.tvOutstandingVoucherNo.setTextSize(14f);
            holder.tvOutstandingVoucherDate.setTextSize(14f);
            holder.tvOutstandingAmount.setTextSize(14f);
            holder.tvOutstandingPendingAmount.setTextSize(14f);
            holder.tvOutstandingDueDate.setTextSize(14f);
            holder.tvOutstandingDays.setTextSize(14f);

            holder.llOutstandingDetails.setBackgroundColor(ContextCompat.getColor(activity, R.color.acc_bal_back));

            // Header amounts are put in as stored, without formatAmount.
            holder.tvOutstandingAmount.setText(alOutstandingDetails.get(position).getOutstandingAmount());
            holder.tvOutstandingPendingAmount.setText(alOutstandingDetails.get(position).getOutstandingPendingAmount());
        } else {
            holder.tvOutstandingVoucherNo.setGravity(Gravity.START);
            holder.tvOutstandingVoucherDate.setGravity(Gravity.START);
            holder.tvOutstandingAmount.setGravity(Gravity.END);
            holder.tvOutstandingPendingAmount.setGravity(Gravity.END);
            holder.tvOutstandingDueDate.setGravity(Gravity.START);
            holder.tvOutstandingDays.setGravity(Gravity.START);

            holder.tvOutstandingVoucherNo.setTextSize(12f);
            holder.tvOutstandingVoucherDate.setTextSize(12f);
            holder.tvOutstandingAmount.setTextSize(12f);
            holder.tvOutstandingPendingAmount.setTextSize(12f);
            holder.tvOutstandingDueDate.setTextSize(12f);
            holder.tvOutstandingDays.setTextSize(12f);

            holder.llOutstandingDetails.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            holder.tvOutstandingAmount.setText(UDF.formatAmount(activity, alOutstandingDetails.get(position).getOutstandingAmount()));
            holder.tvOutstandingPendingAmount.setText(UDF.formatAmount(activity, alOutstandingDetails.get(position).getOutstandingPendingAmount()));
        }

        holder.tvOutstandingVoucherNo.setText(alOutstandingDetails.get(position).getOutstandingVoucherNo());
        holder.tvOutstandingVoucherDate.setText(alOutstandingDetails.get(position).getOutstandingVoucherDate());

        // On the last row, the due-date column goes through formatAmount just as the amounts do.
        // In a one-row list, position 0 is both the header and the last row, so its due date is
        // formatted while its amounts are not.
        if (position == (alOutstandingDetails.size() - 1)) {
            holder.tvOutstandingDueDate.setText(UDF.formatAmount(activity, alOutstandingDetails.get(position).getOutstandingDueDate()));
        } else {
            holder.tvOutstandingDueDate.setText(alOutstandingDetails.get(position).getOutstandingDueDate());
        }

        holder.tvOutstandingDays.setText(alOutstandingDetails.get(position).getOutstandingDays());

        // Only one row is highlighted at a time. The previously clicked view goes back to its own
        // colour and the clicked one turns gray. The selection lives only in the view reference, so a
        // rebind restores the branch colour.
        holder.llOutstandingDetails.setOnClickListener(view -> {
            // There is nothing to restore on the first tap.
            if (lastSelectedView != null) {
                lastSelectedView.setBackgroundColor(lastSelectedColor);
            }
            view.setBackgroundColor(activity.getResources().getColor(R.color.gray));
            lastSelectedView = view;
            // The saved colour is chosen by the position captured when this listener was bound:
            // the header colour for row 0 and white otherwise. The gray just applied is never
            // stored, so the next tap restores the branch colour.
            lastSelectedColor = activity.getResources().getColor(position == 0 ? R.color.acc_bal_back : R.color.white);
        });
    }

    @NonNull
    @Override
    public OutstandingDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View listingItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.outstanding_items_layout, viewGroup, false);
        ButterKnife.bind(this, listingItem);
        OutstandingDetailsAdapter.ViewHolder viewHolder = new OutstandingDetailsAdapter.ViewHolder(listingItem);

        return viewHolder;
    }

    /**
     * This is an inner class, so each holder also references the adapter. Its fields are filled by
     * ButterKnife.bind in the constructor, which requires all seven ids in the row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llOutstandingDetails)
        LinearLayout llOutstandingDetails;
        @BindView(R.id.tvOutstandingVoucherNo)
        TextView tvOutstandingVoucherNo;
        @BindView(R.id.tvOutstandingVoucherDate)
        TextView tvOutstandingVoucherDate;
        @BindView(R.id.tvOutstandingAmount)
        TextView tvOutstandingAmount;
        @BindView(R.id.tvOutstandingPendingAmount)
        TextView tvOutstandingPendingAmount;
        @BindView(R.id.tvOutstandingDueDate)
        TextView tvOutstandingDueDate;
        @BindView(R.id.tvOutstandingDays)
        TextView tvOutstandingDays;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
