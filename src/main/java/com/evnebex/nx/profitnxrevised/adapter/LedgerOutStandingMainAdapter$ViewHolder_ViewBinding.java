/*
 * Implements the ButterKnife Unbinder for one row holder of the outstanding-list adapter. The
 * constructor looks up six row views in the given source view by resource id and stores them in
 * the holder's fields. unbind later sets those fields back to null. Both steps run once, in that
 * order, for each binding object.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnebex.nx.profitnxrevised.R;

/**
 * The binding object keeps the holder only until unbind, and that holder reference also tells it
 * whether unbind has already run.
 */
public class LedgerOutStandingMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LedgerOutStandingMainAdapter.ViewHolder target;

  @UiThread
  public LedgerOutStandingMainAdapter$ViewHolder_ViewBinding(LedgerOutStandingMainAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view is not of
    // the given class. The quoted field name is used in that error message.
    target.llLedgerOutstandings = Utils.findRequiredViewAsType(source, R.id.llLedgerOutstandings, "field 'llLedgerOutstandings'", LinearLayout.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
    target.tvClearBalance = Utils.findRequiredViewAsType(source, R.id.tvClearBalance, "field 'tvClearBalance'", TextView.class);
    target.tvAccountCity = Utils.findRequiredViewAsType(source, R.id.tvAccountCity, "field 'tvAccountCity'", TextView.class);
    target.accid = Utils.findRequiredViewAsType(source, R.id.accid, "field 'accid'", TextView.class);
    // This field is a plain View, so findRequiredView is used and no cast is made.
    target.viewLedgerOutstanding = Utils.findRequiredView(source, R.id.viewLedgerOutstanding, "field 'viewLedgerOutstanding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LedgerOutStandingMainAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so any later call hits the check
    // above.
    this.target = null;

    target.llLedgerOutstandings = null;
    target.tvAccountName = null;
    target.tvClearBalance = null;
    target.tvAccountCity = null;
    target.accid = null;
    target.viewLedgerOutstanding = null;
  }
}
