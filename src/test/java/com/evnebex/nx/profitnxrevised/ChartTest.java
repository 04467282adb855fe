/*
 * Checks the chart screen in two ways: once reached through the app from a served outstanding
 * list, and once started directly with a list of accounts built in the test. The first test
 * follows the chart icon, reads the bars and axis labels, then taps a bar and reads the marker
 * text. The other two tests build the chart through chartOf and check the axis ranges and which
 * bar a touch finds.
 */
package com.evnebex.nx.profitnxrevised;

import static com.evnebex.nx.profitnxrevised.AppRunner.*;
import static com.evnebex.nx.profitnxrevised.LedgerTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evnebex.nx.profitnxrevised.entities.LedgerOutstandingMainEntity;
import com.github.mikephil.charting.charts.DoubleBarChart;
import com.github.mikephil.charting.charts.DoubleBarLineChartBase;
import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;
import com.github.mikephil.charting.highlight.DoubleHighlight;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chart icon of an outstanding list shows the top 10 balances; a tap on a bar shows its marker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ChartTest {
    @Rule
    public final StandIns servers = new StandIns();

    @After
    public void idle() {
        // The condition holds at once, so this runs the queued main-looper work a single time
        // before the test ends.
        waitUntil(() -> true);
    }

    @Test
    public void chartShowsTheTopTenAndATapOnABarShowsItsMarker() throws Exception {
        Object[][] accounts = new Object[12][];
        for (int i = 0; i < 12; i++) {
            // Balances run from 100.25 for Party 0 to 1200.25 for Party 11, so two accounts fall
            // outside the top ten. Quarter values are exact in binary, which lets the checks below
            // use a zero delta.
            accounts[i] = new Object[]{"Party " + i, 100.0 * (i + 1) + 0.25, i % 2 == 0 ? "Pune" : "", "" + i};
        }
        serve(servers, "OutstandingReceivable", OUTSTANDING, accounts);
        serve(servers, "DetailOutStandingReceivable", BILLS);
        LedgerOutStandingMain list = (LedgerOutStandingMain) openList(servers, "Outstanding", "Account Receivable");

        click(list.ivChartView);
        ViewChartActivity chartScreen = (ViewChartActivity) next();
        assertTrue(texts(chartScreen).contains("Top 10 Account Receivable"));
        DoubleBarChart chart = chartScreen.chart;
        DoubleIBarDataSet bars = chart.getBarData().getDataSetByIndex(0);
        // Twelve accounts give ten bars, highest first: index 0 is 1200.25 and index 9 is 300.25,
        // so Party 0 and Party 1 are left out.
        assertEquals(10, bars.getEntryCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(1200.25 - 100 * i, bars.getEntryForIndex(i).getY(), 0);
        }
        List<String> labels = new ArrayList<>();
        for (double value : chart.getXAxis().getEntries()) {
            labels.add(chart.getXAxis().getFormattedLabel(value));
        }
        assertEquals(Arrays.asList("Party 11", "Party 10", "Party 9"), labels.subList(0, 3));

        // a finger on the third bar (Party 9, 1000.25)
        float[] point = {3f, 500f};
        // x 3 is the third bar and y 500 lies inside it, between 0 and 1000.25; the call turns
        // this value point into pixels in place.
        chart.getTransformer(DoubleYAxis.DoubleAxisDependency.LEFT).pointValuesToPixel(point);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        // The marker is read only after a draw pass, since the chart draws markers for its
        // highlights while drawing.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // The marker is read from the private mMarker field of the chart's base class.
        Field marker = DoubleBarLineChartBase.class.getDeclaredField("mMarker");
        marker.setAccessible(true);
        TextView content = ((android.view.View) marker.get(chart)).findViewById(R.id.tvContent);
        assertEquals("Party 9\n1,000.25", content.getText().toString());
    }

    /** The chart screen as the outstanding list opens it, with accounts of the given balances. */
    private static DoubleBarChart chartOf(double... balances) {
        ArrayList<LedgerOutstandingMainEntity> accounts = new ArrayList<>();
        for (double balance : balances) {
            LedgerOutstandingMainEntity account = new LedgerOutstandingMainEntity();
            account.setAccName("Party " + balance);
            account.setClBal(balance);
            accounts.add(account);
        }
        // These extras carry the title and the accounts, so the chart screen gets its data without
        // any server.
        Intent intent = new Intent(app(), ViewChartActivity.class).putExtra("strTitle", "Top")
                .putParcelableArrayListExtra("alLedgerOutstanding", accounts);
        return Robolectric.buildActivity(ViewChartActivity.class, intent).setup().get().chart;
    }

    @Test
    public void axesSpanTheDataWithRoomAroundIt() {
        // The balances span 1200; 35% of that (420) above 1000 gives 1420, and 10% (120) below
        // -200 gives -320.
        DoubleBarChart chart = chartOf(1000, 500, -200);

        // Bars sit at x 1 to 3, one per account, with half a slot of room on each side.
        assertEquals(0.5, chart.getXAxis().getAxisMinimum(), 1e-6);
        assertEquals(3.5, chart.getXAxis().getAxisMaximum(), 1e-6);
        // 0 stays in range; 35% of the 1200 span above, 10% below
        assertEquals(-320, chart.getAxisLeft().getAxisMinimum(), 1e-6);
        assertEquals(1420, chart.getAxisLeft().getAxisMaximum(), 1e-6);
    }

    @Test
    public void aTouchFindsTheBarUnderItAndNoneBetweenBars() {
        DoubleBarChart chart = chartOf(1000, 500, 200);
        // Pixel positions need a laid-out chart, so the test waits for a nonzero width first.
        waitUntil(() -> chart.getWidth() > 0);

        // The array holds two value points: x 2.3 falls within the second bar, and x 2.5 is midway
        // between bars 2 and 3. y 100 is below the top of every bar.
        float[] onSecond = {2.3f, 100f, 2.5f, 100f};
        chart.getTransformer(DoubleYAxis.DoubleAxisDependency.LEFT).pointValuesToPixel(onSecond);
        DoubleHighlight hit = chart.getHighlightByTouchPoint(onSecond[0], onSecond[1]);
        assertNotNull(hit);
        assertEquals(2f, hit.getX(), 0);
        assertEquals(500, hit.getY(), 0);
        // A null here means a touch in the gap picks no bar at all, not the nearest one.
        assertNull(chart.getHighlightByTouchPoint(onSecond[2], onSecond[3]));
    }
}
