/*
 * Binds the views of a LedgerOutstandingDetail screen to its fields and clears them again. A
 * constructor looks up each required view by id under a source view and assigns it to the matching
 * field of the target. unbind later nulls those same fields and drops the target, so it must
 * follow a successful binding and can run only once.
 */
package com.evnebex.nx.profitnxrevised;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LedgerOutstandingDetail_ViewBinding implements Unbinder {
  private LedgerOutstandingDetail target;

  @UiThread
  public LedgerOutstandingDetail_ViewBinding(LedgerOutstandingDetail target) {
    // Uses the window's decor view as the search root, so the target's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LedgerOutstandingDetail_ViewBinding(LedgerOutstandingDetail target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception, so the
    // layout must contain all ten views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llLastUpdated = Utils.findRequiredViewAsType(source, R.id.llLastUpdated, "field 'llLastUpdated'", LinearLayout.class);
    target.tvSubMenuTitle = Utils.findRequiredViewAsType(source, R.id.tvSubMenuTitle, "field 'tvSubMenuTitle'", TextView.class);
    target.ivGeneratePdf = Utils.findRequiredViewAsType(source, R.id.ivGeneratePdf, "field 'ivGeneratePdf'", ImageView.class);
    target.ivSendSms = Utils.findRequiredViewAsType(source, R.id.ivSendSms, "field 'ivSendSms'", ImageView.class);
    target.rvLedgerOutstandingDetails = Utils.findRequiredViewAsType(source, R.id.rvLedgerOutstandingDetails, "field 'rvLedgerOutstandingDetails'", RecyclerView.class);
    target.ivSharePdf = Utils.findRequiredViewAsType(source, R.id.ivSharePdf, "field 'ivSharePdf'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LedgerOutstandingDetail target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCompanyName = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llLastUpdated = null;
    target.tvSubMenuTitle = null;
    target.ivGeneratePdf = null;
    target.ivSendSms = null;
    target.rvLedgerOutstandingDetails = null;
    target.ivSharePdf = null;
  }
}
