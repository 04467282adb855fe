/*
 * Binds the six row views of an outstanding-details holder into its fields by resource id, and
 * later clears them. The constructor resolves each id inside the given row view and stores the
 * typed result on the holder. Unbind drops the holder reference first and then nulls every field,
 * so a second call finds no holder and throws.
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

public class OutstandingDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OutstandingDetailsAdapter.ViewHolder target;

  @UiThread
  public OutstandingDetailsAdapter$ViewHolder_ViewBinding(OutstandingDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and throws, naming the quoted field, if the view is
    // absent or is not of the given class. A layout missing any of these ids therefore cannot
    // produce a holder.
    target.llOutstandingDetails = Utils.findRequiredViewAsType(source, R.id.llOutstandingDetails, "field 'llOutstandingDetails'", LinearLayout.class);
    target.tvOutstandingVoucherNo = Utils.findRequiredViewAsType(source, R.id.tvOutstandingVoucherNo, "field 'tvOutstandingVoucherNo'", TextView.class);
    target.tvOutstandingVoucherDate = Utils.findRequiredViewAsType(source, R.id.tvOutstandingVoucherDate, "field 'tvOutstandingVoucherDate'", TextView.class);
    target.tvOutstandingAmount = Utils.findRequiredViewAsType(source, R.id.tvOutstandingAmount, "field 'tvOutstandingAmount'", TextView.class);
    target.tvOutstandingPendingAmount = Utils.findRequiredViewAsType(source, R.id.tvOutstandingPendingAmount, "field 'tvOutstandingPendingAmount'", TextView.class);
    target.tvOutstandingDueDate = Utils.findRequiredViewAsType(source, R.id.tvOutstandingDueDate, "field 'tvOutstandingDueDate'", TextView.class);
    target.tvOutstandingDays = Utils.findRequiredViewAsType(source, R.id.tvOutstandingDays, "field 'tvOutstandingDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutstandingDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOutstandingDetails = null;
    target.tvOutstandingVoucherNo = null;
    target.tvOutstandingVoucherDate = null;
    target.tvOutstandingAmount = null;
    target.tvOutstandingPendingAmount = null;
    target.tvOutstandingDueDate = null;
    target.tvOutstandingDays = null;
  }
}
