/*
 * Fills a DashBoardAdapter.ViewHolder's five view fields from a row view by resource id, and
 * clears them in unbind. The ImageView, RelativeLayout and TextView fields are checked for type.
 * viewDashboard is looked up as a plain View, so only its presence is required. unbind may run
 * once, and a second call throws.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnebex.nx.profitnxrevised.R;

public class DashBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind. Null means the fields are already cleared.
   */
  private DashBoardAdapter.ViewHolder target;

  @UiThread
  public DashBoardAdapter$ViewHolder_ViewBinding(DashBoardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlDashboardItem = Utils.findRequiredViewAsType(source, R.id.rlDashboardItem, "field 'rlDashboardItem'", RelativeLayout.class);
    target.ivDashboard = Utils.findRequiredViewAsType(source, R.id.ivDashboard, "field 'ivDashboard'", ImageView.class);
    target.tvDashboardItemName = Utils.findRequiredViewAsType(source, R.id.tvDashboardItemName, "field 'tvDashboardItemName'", TextView.class);
    target.tvDashboardAmount = Utils.findRequiredViewAsType(source, R.id.tvDashboardAmount, "field 'tvDashboardAmount'", TextView.class);
    // There is no type check here, because the field is declared as View.
    target.viewDashboard = Utils.findRequiredView(source, R.id.viewDashboard, "field 'viewDashboard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardAdapter.ViewHolder target = this.target;
    // Only the first unbind clears fields. Later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDashboardItem = null;
    target.ivDashboard = null;
    target.tvDashboardItemName = null;
    target.tvDashboardAmount = null;
    target.viewDashboard = null;
  }
}
