/*
 * Looks up each view a SubMenuListActivity needs by resource id under a source view and stores it
 * in the activity's fields, then clears those fields again in unbind. The one-argument constructor
 * uses the window's decor view as that source. Through ButterKnife's Utils, a missing view or one
 * of the wrong type makes construction fail rather than leaving a field null.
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

public class SubMenuListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SubMenuListActivity target;

  @UiThread
  public SubMenuListActivity_ViewBinding(SubMenuListActivity target) {
    // The lookups only succeed once setContentView has put the layout under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubMenuListActivity_ViewBinding(SubMenuListActivity target, View source) {
    this.target = target;

    target.rvSubMenuList = Utils.findRequiredViewAsType(source, R.id.rvSubMenuList, "field 'rvSubMenuList'", RecyclerView.class);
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
    // A local copy keeps the activity reachable for clearing its fields after the field itself has
    // been nulled.
    SubMenuListActivity target = this.target;
    // Unbinding is allowed once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to its views.
    target.rvSubMenuList = null;
    target.tvNoData = null;
    target.ivBack = null;
    target.tvCompanyName = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llLastUpdated = null;
    target.tvSubMenuTitle = null;
  }
}
