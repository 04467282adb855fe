/*
 * Draws a bar chart of the ledger outstanding entries passed in the starting intent, with one bar
 * per entry sized by its closing balance. onCreate sets the layout, binds the views, locks
 * portrait orientation, shows the company name and hides the last-updated row. It then reads the
 * intent extras, and a non-empty title replaces the company name in the header. The chart is set
 * up only when the list holds at least one entry, and an exception during setup is shown in an
 * error dialog.
 */
package com.evnebex.nx.profitnxrevised;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.DoubleBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.DoubleMarkerView;
import com.github.mikephil.charting.components.DoubleXAxis;
import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.data.DoubleBarDataSet;
import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.formatter.DoubleIndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.evnebex.nx.profitnxrevised.entities.LedgerOutstandingMainEntity;
import com.evnebex.nx.profitnxrevised.utils.MyMarkerView;
import com.evnebex.nx.profitnxrevised.utils.UDF;

import java.util.ArrayList;

public class ViewChartActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.ivChartView)
    ImageView ivChartView;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llLastUpdated)
    LinearLayout llLastUpdated;
    @BindView(R.id.ivSendSms)
    ImageView ivSendSms;
    @BindView(R.id.ivGeneratePdf)
    ImageView ivGeneratePdf;
    @BindView(R.id.ivSharePdf)
    ImageView ivSharePdf;
    @BindView(R.id.chart1)
    DoubleBarChart chart;

    /**
     * This is kept so that initChart has an activity to show its error dialog on.
     */
    private Activity activity;
    private ProfitNXApplication app;

    /**
     * getIntentData replaces this empty list with the intent's list. That list is null when the
     * extra exists but is not a parcelable list, which is why onCreate checks for null.
     */
    private ArrayList<LedgerOutstandingMainEntity> alLedgerOutstanding = new ArrayList<>();
    /**
     * This stays null unless the list extra is also present.
     */
    private String strTitle;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_chart);
        ButterKnife.bind(this);

        // A failure to lock the orientation is only logged, so the rest of the screen still loads.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity = this;
        app = (ProfitNXApplication) getApplication();

        tvCompanyName.setText(app.compName);

        llLastUpdated.setVisibility(View.GONE);

        ivBack.setOnClickListener(view -> onBackPressed());

        // This must run before the title and chart steps below, because they read the fields it
        // fills.
        getIntentData();

        if (!TextUtils.isEmpty(strTitle)) {
            tvCompanyName.setText(strTitle);
        }

        // A missing or empty list leaves the chart without data.
        if (alLedgerOutstanding != null && alLedgerOutstanding.size() > 0) {
            initChart(alLedgerOutstanding);
        }
    }

    /**
     * The title is read only inside the list check, so an intent with a title but no list keeps
     * the company name in the header.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("alLedgerOutstanding")) {
                alLedgerOutstanding = getIntent().getParcelableArrayListExtra("alLedgerOutstanding");

                if (getIntent().hasExtra("strTitle")) {
                    strTitle = getIntent().getStringExtra("strTitle");
                }
            }
        }
    }

    /**
     * setting up the chart
     */
    private void initChart(@NonNull ArrayList<LedgerOutstandingMainEntity> alLedgerOutstanding) {
        try {
            // scaling can now only be done on x- and y-axis separately
            chart.setPinchZoom(false);
            chart.setDrawBarShadow(false);
            chart.setDrawGridBackground(false);
            chart.setExtraBottomOffset(10.f);
            // disable right y-axis
            chart.getAxisRight().setEnabled(false); //Right Y

            chart.setDrawValueAboveBar(true);

            DoubleYAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setSpaceTop(35f);

            DoubleMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart

            // There is one label slot per entry, filled in list order.
            String[] labelsArr = new String[alLedgerOutstanding.size()];
            ArrayList<DoubleBarEntry> values = new ArrayList<>();
            int i = 0;
            for (LedgerOutstandingMainEntity entity : alLedgerOutstanding) {
                labelsArr[i] = entity.getAccName();
                // i is increased before the entry is built, so the label and x position differ by
                // one. The first entity goes into labelsArr[0] with x = 1, the second into
                // labelsArr[1] with x = 2.
                i = i + 1;

                // With a city, the entry's label becomes "name (city)", for example X and Y give
                // "X (Y)". Without one, it is the account name alone.
                if (!TextUtils.isEmpty(entity.getCityName())) {
                    values.add(new DoubleBarEntry(i, entity.getClBal(), entity.getAccName() + " (" + entity.getCityName() + ")"));
                } else {
                    values.add(new DoubleBarEntry(i, entity.getClBal(), entity.getAccName()));
                }
            }

            DoubleXAxis xAxis = chart.getXAxis();
            xAxis.setPosition(DoubleXAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawLabels(true);
            xAxis.setLabelRotationAngle(300.f);
            // With a granularity of 1, labels fall on whole x steps only, which matches the
            // integer x values given to the entries.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new DoubleIndexAxisValueFormatter(labelsArr));

            DoubleBarDataSet dataSet = new DoubleBarDataSet(values, "Data Set");
            dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
            dataSet.setDrawValues(true);

            // This is a raw list that holds the single data set.
            ArrayList dataSetsArr = new ArrayList<>();
            dataSetsArr.add(dataSet);

            DoubleBarData data = new DoubleBarData(dataSetsArr);

            chart.setData(data);

            chart.setFitBars(false);
            // When there are more than seven entries, the bars beyond the first seven are drawn
            // outside the visible range.
            chart.setVisibleXRangeMaximum(7f); // allow 7 values to be displayed at once
            // An empty description text keeps the chart from drawing a description label.
            Description description = new Description();
            description.setText("");
            chart.setDescription(description);
            // This asks for a redraw now that the data and settings are in place.
            chart.invalidate();
            chart.animateY(1500);
            chart.getLegend().setEnabled(false);

            chart.animateY(1500);
            chart.getLegend().setEnabled(false); // Hide the legend
        } catch (Exception e) {
            e.printStackTrace();
            UDF.showErrorSweetDialog(e.getMessage() + "", activity);
        }
    }
}
