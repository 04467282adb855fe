/*
 * Connects ReportListActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument one looks up
 * each id and throws if a view is missing or has another type.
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

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    target.rvReportList = Utils.findRequiredViewAsType(source, R.id.rvReportList, "field 'rvReportList'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llLastUpdated = Utils.findRequiredViewAsType(source, R.id.llLastUpdated, "field 'llLastUpdated'", LinearLayout.class);
    target.tvSubMenuTitle = Utils.findRequiredViewAsType(source, R.id.tvSubMenuTitle, "field 'tvSubMenuTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so that the activity no longer holds its views.
    target.rvReportList = null;
    target.tvNoData = null;
    target.ivBack = null;
    target.tvCompanyName = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llLastUpdated = null;
    target.tvSubMenuTitle = null;
  }
}
