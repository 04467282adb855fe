/*
 * Looks up the submenu text view and the plain viewSubMenu view in a row, stores them on the
 * holder, and clears both on unbind. A second unbind throws because the holder reference is
 * already null.
 */
package com.evnebex.nx.profitnxrevised.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnebex.nx.profitnxrevised.R;

public class SimpleListAdapter$ItemListingViewHolder_ViewBinding implements Unbinder {
  private SimpleListAdapter.ItemListingViewHolder target;

  @UiThread
  public SimpleListAdapter$ItemListingViewHolder_ViewBinding(
      SimpleListAdapter.ItemListingViewHolder target, View source) {
    this.target = target;

    target.tvSubMenu = Utils.findRequiredViewAsType(source, R.id.tvSubMenu, "field 'tvSubMenu'", TextView.class);
    // This lookup has no type check, so any view class carrying this id is accepted.
    target.viewSubMenu = Utils.findRequiredView(source, R.id.viewSubMenu, "field 'viewSubMenu'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListAdapter.ItemListingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubMenu = null;
    target.viewSubMenu = null;
  }
}
