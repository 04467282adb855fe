/*
 * Implements the ButterKnife Unbinder for one row holder of the voucher adapter. The constructor
 * looks up seven row views by resource id inside the given source view and stores them in the
 * holder's fields. unbind later nulls every one of those fields and drops the holder reference.
 * unbind is only valid once, after construction. A second call throws instead of clearing the
 * fields again.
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

public class LedgerVoucherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LedgerVoucherAdapter.ViewHolder target;

  @UiThread
  public LedgerVoucherAdapter$ViewHolder_ViewBinding(LedgerVoucherAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under the source view or the view has
    // the wrong class. The quoted name appears in that error message.
    target.llLedgerVoucher = Utils.findRequiredViewAsType(source, R.id.llLedgerVoucher, "field 'llLedgerVoucher'", LinearLayout.class);
    target.tvLedgerVoucherNo = Utils.findRequiredViewAsType(source, R.id.tvLedgerVoucherNo, "field 'tvLedgerVoucherNo'", TextView.class);
    target.tvLedgerVoucherDate = Utils.findRequiredViewAsType(source, R.id.tvLedgerVoucherDate, "field 'tvLedgerVoucherDate'", TextView.class);
    target.tvLedgerParticulars = Utils.findRequiredViewAsType(source, R.id.tvLedgerParticulars, "field 'tvLedgerParticulars'", TextView.class);
    target.tvLedgerCreditAmount = Utils.findRequiredViewAsType(source, R.id.tvLedgerCreditAmount, "field 'tvLedgerCreditAmount'", TextView.class);
    target.tvLedgerDebitAmount = Utils.findRequiredViewAsType(source, R.id.tvLedgerDebitAmount, "field 'tvLedgerDebitAmount'", TextView.class);
    // viewLedgerItem is declared as a plain View, so it needs no type check.
    target.viewLedgerItem = Utils.findRequiredView(source, R.id.viewLedgerItem, "field 'viewLedgerItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LedgerVoucherAdapter.ViewHolder target = this.target;
    // The null target shows that unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the guard above catches every later call.
    this.target = null;

    // Nulling each field lets the holder release its views after the binding ends.
    target.llLedgerVoucher = null;
    target.tvLedgerVoucherNo = null;
    target.tvLedgerVoucherDate = null;
    target.tvLedgerParticulars = null;
    target.tvLedgerCreditAmount = null;
    target.tvLedgerDebitAmount = null;
    target.viewLedgerItem = null;
  }
}
