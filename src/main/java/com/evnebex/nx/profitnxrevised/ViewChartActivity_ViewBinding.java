/*
 * Binds the ten views used by ViewChartActivity by resource id, including the DoubleBarChart
 * stored in its chart field, and clears them again in unbind. Each lookup goes through
 * ButterKnife's Utils, which fails when a view is absent or has another type. The one-argument
 * form searches the activity's decor view, so the layout must already be set. unbind works once
 * and throws if called again.
 */
package com.evnebex.nx.profitnxrevised;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.DoubleBarChart;

public class ViewChartActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. Null marks the binding as cleared.
   */
  private ViewChartActivity target;

  @UiThread
  public ViewChartActivity_ViewBinding(ViewChartActivity target) {
    // The whole window content is searched, so every id below must exist in the activity's current
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChartActivity_ViewBinding(ViewChartActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.ivChartView = Utils.findRequiredViewAsType(source, R.id.ivChartView, "field 'ivChartView'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llLastUpdated = Utils.findRequiredViewAsType(source, R.id.llLastUpdated, "field 'llLastUpdated'", LinearLayout.class);
    target.ivSendSms = Utils.findRequiredViewAsType(source, R.id.ivSendSms, "field 'ivSendSms'", ImageView.class);
    target.ivGeneratePdf = Utils.findRequiredViewAsType(source, R.id.ivGeneratePdf, "field 'ivGeneratePdf'", ImageView.class);
    target.ivSharePdf = Utils.findRequiredViewAsType(source, R.id.ivSharePdf, "field 'ivSharePdf'", ImageView.class);
    // The field name and the id differ here: the chart1 view goes into the field called chart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", DoubleBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewChartActivity target = this.target;
    // Guards against a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null so that the activity stops holding its views.
    target.ivBack = null;
    target.tvCompanyName = null;
    target.ivChartView = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llLastUpdated = null;
    target.ivSendSms = null;
    target.ivGeneratePdf = null;
    target.ivSharePdf = null;
    target.chart = null;
  }
}
