/*
 * A RecyclerView adapter for a list of voucher rows with number, date, particulars, credit and
 * debit. Position 0 is styled as a header: centred text, 14sp size, the acc_bal_back background
 * and unformatted amounts. Every other row uses start/end alignment, 12sp size, a white background
 * and amounts formatted by UDF.formatAmount. Tap selection is tracked in two adapter fields shared
 * by all rows: tapping paints the row gray and restores the row tapped before it.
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
import com.evnebex.nx.profitnxrevised.entities.LedgerVoucherEntity;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;

public class LedgerVoucherAdapter extends RecyclerView.Adapter<LedgerVoucherAdapter.ViewHolder> {

    private final ArrayList<LedgerVoucherEntity> alLedgerVoucher;
    private Activity activity;
    /**
     * This holds the row view currently painted gray. It is null until the first tap.
     */
    private View lastSelectedView;
    /**
     * This is the colour to put back on lastSelectedView when another row is tapped.
     */
    private int lastSelectedColor;

    public LedgerVoucherAdapter(Activity activity, ArrayList<LedgerVoucherEntity> alLedgerVoucher) {
        this.alLedgerVoucher = alLedgerVoucher;
        this.activity = activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ledger_item_layout, viewGroup, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never shared between positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLedgerVoucherNo)
        TextView tvLedgerVoucherNo;
        @BindView(R.id.tvLedgerVoucherDate)
        TextView tvLedgerVoucherDate;
        @BindView(R.id.tvLedgerParticulars)
        TextView tvLedgerParticulars;
        @BindView(R.id.tvLedgerCreditAmount)
        TextView tvLedgerCreditAmount;
        @BindView(R.id.tvLedgerDebitAmount)
        TextView tvLedgerDebitAmount;
        @BindView(R.id.llLedgerVoucher)
        LinearLayout llLedgerVoucher;
        @BindView(R.id.viewLedgerItem)
        View viewLedgerItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The item is read with the bind-time position, which is also the value the click lambda
        // captures.
        holder.tvLedgerVoucherNo.setText(alLedgerVoucher.get(position).getLedgerVoucherNo());
        holder.tvLedgerVoucherDate.setText(alLedgerVoucher.get(position).getLedgerVoucherDate());
        holder.tvLedgerParticulars.setText(alLedgerVoucher.get(position).getLedgerParticulars());
        // Position 0 is always treated as the header row. Every style is set again in both
        // branches because a rebound view keeps the styles from its last bind.
        if (position == 0) {
            holder.tvLedgerVoucherNo.setGravity(Gravity.CENTER);
            holder.tvLedgerVoucherDate.setGravity(Gravity.CENTER);
            holder.tvLedgerParticulars.setGravity(Gravity.CENTER);
            holder.tvLedgerCreditAmount.setGravity(Gravity.CENTER);
            holder.tvLedgerDebitAmount.setGravity(Gravity.CENTER);

            holder.tvLedgerVoucherNo.setTextSize(14f);
            holder.tvLedgerVoucherDate.setTextSize(14f);
            holder.tvLedgerParticulars.setTextSize(14f);
            holder.tvLedgerCreditAmount.setTextSize(14f);
            holder.tvLedgerDebitAmount.setTextSize(14f);

            holder.llLedgerVoucher.setBackgroundColor(ContextCompat.getColor(activity,R.color.acc_bal_back));
            // Header amounts are shown as they are, without amount formatting.
            holder.tvLedgerCreditAmount.setText(alLedgerVoucher.get(position).getLedgerCreditAmount());
            holder.tvLedgerDebitAmount.setText(alLedgerVoucher.get(position).getLedgerDebitAmount());

        } else {
            holder.tvLedgerVoucherNo.setGravity(Gravity.START);
            holder.tvLedgerVoucherDate.setGravity(Gravity.START);
            holder.tvLedgerParticulars.setGravity(Gravity.START);
            holder.tvLedgerCreditAmount.setGravity(Gravity.END);
            holder.tvLedgerDebitAmount.setGravity(Gravity.END);

            holder.tvLedgerVoucherNo.setTextSize(12f);
            holder.tvLedgerVoucherDate.setTextSize(12f);
            holder.tvLedgerParticulars.setTextSize(12f);
            holder.tvLedgerCreditAmount.setTextSize(12f);
            holder.tvLedgerDebitAmount.setTextSize(12f);

            holder.llLedgerVoucher.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            // Data rows pass the amount strings through UDF.formatAmount before showing them.
            holder.tvLedgerCreditAmount.setText(UDF.formatAmount(activity,alLedgerVoucher.get(position).getLedgerCreditAmount()));
            holder.tvLedgerDebitAmount.setText(UDF.formatAmount(activity,alLedgerVoucher.get(position).getLedgerDebitAmount()));

        }

        // Clicking turns the previously selected row back to its own colour and the clicked row gray.
        holder.llLedgerVoucher.setOnClickListener(v -> {
                    // On the first tap there is no earlier selection to restore.
                    if (lastSelectedView != null)
                        lastSelectedView.setBackgroundColor(lastSelectedColor);
                    v.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                    // storing the last clicked view
                    lastSelectedView = v;
                    // The colour is taken from the bind-time position so it matches the background
                    // set above. For example, row 0 gets acc_bal_back and row 3 gets white.
                    lastSelectedColor = activity.getResources().getColor(position == 0 ? R.color.acc_bal_back : R.color.white);

                }
        );
        // The holder is kept out of the recycle pool, so the view saved in lastSelectedView is not
        // reused for another item while it is shown gray.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // The size of the list given to the constructor, including the header at position 0.
        return alLedgerVoucher.size();
    }


}
