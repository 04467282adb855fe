/*
 * A RecyclerView adapter that shows a list of account entries for either a ledger screen or an
 * outstanding screen, depending on the pullFrom argument. It highlights the search text in account
 * names. The constructor fixes the mode and the upper-cased query, and onBindViewHolder fills each
 * row from the entity at that position. Row taps go back to the hosting activity through
 * OnItemClickListener, which the activity must implement.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnebex.nx.profitnxrevised.R;
import com.evnebex.nx.profitnxrevised.entities.LedgerOutstandingMainEntity;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class LedgerOutStandingMainAdapter extends RecyclerView.Adapter<LedgerOutStandingMainAdapter.ViewHolder> {
    private final ArrayList<LedgerOutstandingMainEntity> alLedgerOutstandings;
    private final Activity activity;
    private final OnItemClickListener onItemClickListener;
    private boolean isForLedger = false;
    private String strQuery;

    public LedgerOutStandingMainAdapter(Activity activity, ArrayList<LedgerOutstandingMainEntity> al, @NonNull String pullFrom, @NonNull String strQuery) {
        this.activity = activity;
        this.alLedgerOutstandings = al;
        // The cast throws ClassCastException at construction time if the activity does not
        // implement OnItemClickListener.
        onItemClickListener = (LedgerOutStandingMainAdapter.OnItemClickListener) activity;
        // Ledger mode is picked only for the exact text "LedgerMain", ignoring case. Any other
        // value gives the city and clear-balance layout.
        isForLedger = pullFrom.equalsIgnoreCase("LedgerMain");
        // The query is upper-cased with an English locale so the contains check in
        // onBindViewHolder matches regardless of case.
        this.strQuery = strQuery.toUpperCase(Locale.ENGLISH);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_listitems_layout, viewGroup, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llLedgerOutstandings)
        LinearLayout llLedgerOutstandings;
        @BindView(R.id.tvAccountName)
        TextView tvAccountName;
        @BindView(R.id.tvClearBalance)
        TextView tvClearBalance;
        @BindView(R.id.tvAccountCity)
        TextView tvAccountCity;
        @BindView(R.id.accid)
        TextView accid;
        @BindView(R.id.viewLedgerOutstanding)
        View viewLedgerOutstanding;
        final View rootView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root view carries the entity tag and the click listener set during binding.
            rootView = view;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // The match test upper-cases the name. If it passes, highlightText marks the matches
            // as HTML. If it does not, the plain name is shown.
            if (alLedgerOutstandings.get(holder.getAdapterPosition()).getAccName().toUpperCase(Locale.ENGLISH).contains(strQuery))
                holder.tvAccountName.setText(Html.fromHtml(highlightText(alLedgerOutstandings.get(holder.getAdapterPosition()).getAccName())));
            else
                holder.tvAccountName.setText(alLedgerOutstandings.get(holder.getAdapterPosition()).getAccName());

            // In ledger mode, the city view is never touched. The balance shows the formatted
            // closing amount followed by its Cr/Dr text.
            if (isForLedger) {
                holder.tvClearBalance.setText(UDF.formatAmount(activity, String.valueOf(alLedgerOutstandings.get(holder.getAdapterPosition()).getDisClosingAmount())) + " " + alLedgerOutstandings.get(holder.getAdapterPosition()).getDisClCrDr());
            } else {
                // The city row shows only when the city is non-empty. Otherwise it is hidden with
                // GONE, so it takes no space.
                if (!TextUtils.isEmpty(alLedgerOutstandings.get(holder.getAdapterPosition()).getCityName())) {
                    holder.tvAccountCity.setVisibility(View.VISIBLE);
                    holder.tvAccountCity.setText(alLedgerOutstandings.get(holder.getAdapterPosition()).getCityName());
                } else {
                    holder.tvAccountCity.setVisibility(View.GONE);
                }
                holder.tvClearBalance.setText(UDF.formatAmount(activity, String.valueOf(alLedgerOutstandings.get(holder.getAdapterPosition()).getClBal())));
            }

            // The entity is stored as the view's tag so the click lambda reads it back from the
            // view it receives.
            holder.rootView.setTag(alLedgerOutstandings.get(holder.getAdapterPosition()));
            // The position is read when the tap happens, not when the row is bound.
            holder.rootView.setOnClickListener(v -> onItemClickListener.onLedgerOutstandingItemClick((LedgerOutstandingMainEntity) v.getTag(), holder.viewLedgerOutstanding, holder.getAdapterPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String highlightText(@NonNull String highLightedText) {
        try {
            // Pattern.quote makes the query match as literal text, and (?i) ignores case. $0 keeps
            // the name's own letters. For example, query "ABC" and name "Abc Traders" give
            // "<b><font color=#fcc92f>Abc</font></b> Traders".
            highLightedText = highLightedText.replaceAll("(?i)" + Pattern.quote(strQuery), "<b><font color=#fcc92f>$0</font></b>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return highLightedText;
    }

    @Override
    public int getItemCount() {
        return alLedgerOutstandings.size();
    }

    /**
     * The activity passed to the constructor implements this interface. It receives the tapped
     * entity, the row's view, and the row's current position.
     */
    public interface OnItemClickListener {
        void onLedgerOutstandingItemClick(LedgerOutstandingMainEntity ledgerOSData, View view, int listIndex);
    }
}
