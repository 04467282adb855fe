/*
 * Assigns each view field of LedgerOutStandingMain from a view found by id, and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches any given root. Each lookup goes through Utils.findRequiredViewAsType, which
 * throws, naming the field, when the id is missing or the view has a different type. unbind may
 * run only once per binding.
 */
package com.evnebex.nx.profitnxrevised;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LedgerOutStandingMain_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private LedgerOutStandingMain target;

    @UiThread
    public LedgerOutStandingMain_ViewBinding(LedgerOutStandingMain target) {
        // Searches the whole window, so it must run after setContentView or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LedgerOutStandingMain_ViewBinding(LedgerOutStandingMain target, View source) {
        this.target = target;

        // Lookups run in field order, and the first failure stops the constructor, leaving later
        // fields unset.
        target.llTitleHeader = Utils.findRequiredViewAsType(source, R.id.llTitleHeader, "field 'llTitleHeader'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.llLastUpdated = Utils.findRequiredViewAsType(source, R.id.llLastUpdated, "field 'llLastUpdated'", LinearLayout.class);
        target.tvSubMenuTitle = Utils.findRequiredViewAsType(source, R.id.tvSubMenuTitle, "field 'tvSubMenuTitle'", TextView.class);
        target.tvAccountNameTitle = Utils.findRequiredViewAsType(source, R.id.tvAccountNameTitle, "field 'tvAccountNameTitle'", TextView.class);
        target.tvClearBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tvClearBalanceTitle, "field 'tvClearBalanceTitle'", TextView.class);
        target.svSearchLedgerOutStanding = Utils.findRequiredViewAsType(source, R.id.svSearchLedgerOutStanding, "field 'svSearchLedgerOutStanding'", SearchView.class);
        target.rvLedgerOutstandingMain = Utils.findRequiredViewAsType(source, R.id.rvLedgerOutstandingMain, "field 'rvLedgerOutstandingMain'", RecyclerView.class);
        target.ivChartView = Utils.findRequiredViewAsType(source, R.id.ivChartView, "field 'ivChartView'", ImageView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
        target.llTotalFooter = Utils.findRequiredViewAsType(source, R.id.llTotalFooter, "field 'llTotalFooter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LedgerOutStandingMain target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail. The view fields are then nulled so
        // the activity holds no references to these views.
        this.target = null;

        target.llTitleHeader = null;
        target.tvNoData = null;
        target.ivBack = null;
        target.tvCompanyName = null;
        target.tvDate = null;
        target.tvTime = null;
        target.llLastUpdated = null;
        target.tvSubMenuTitle = null;
        target.tvAccountNameTitle = null;
        target.tvClearBalanceTitle = null;
        target.svSearchLedgerOutStanding = null;
        target.rvLedgerOutstandingMain = null;
        target.ivChartView = null;
        target.tvTotalAmount = null;
        target.llTotalFooter = null;
    }
}
