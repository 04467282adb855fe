/*
 * Binds SplashScreen's message text and its two buttons, and sends clicks on both buttons to
 * onViewClicked. The decor-view constructor and the source-view constructor work as in the other
 * binding. unbind clears the fields and removes the listeners.
 */
package com.evnebex.nx.profitnxrevised;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  /**
   * The views are kept so that unbind can remove their click listeners.
   */
  private View viewBtnOnline;

  private View viewBtnOffline;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(final SplashScreen target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOnline, "field 'btnOnline' and method 'onViewClicked'");
    target.btnOnline = Utils.castView(view, R.id.btnOnline, "field 'btnOnline'", Button.class);
    viewBtnOnline = view;
    // Both buttons share onViewClicked, so that method must tell them apart by the clicked view.
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOffline, "field 'btnOffline' and method 'onViewClicked'");
    target.btnOffline = Utils.castView(view, R.id.btnOffline, "field 'btnOffline'", Button.class);
    viewBtnOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.btnOnline = null;
    target.btnOffline = null;

    // Removing the listeners stops later clicks from reaching the released target.
    viewBtnOnline.setOnClickListener(null);
    viewBtnOnline = null;
    viewBtnOffline.setOnClickListener(null);
    viewBtnOffline = null;
  }
}
