package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.DoubleMarkerView;
import com.github.mikephil.charting.components.DoubleXAxis;
import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.data.DoubleEntry;
import com.github.mikephil.charting.highlight.DoubleBarHighlighter;
import com.github.mikephil.charting.highlight.DoubleHighlight;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;
import com.github.mikephil.charting.renderer.DoubleBarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of a chart with an x-axis and a left and a right y-axis. Lays out the content inside the
 * axis labels, maps values to pixels, draws the axes, the data (through the renderer), the
 * highlighted value with its marker. A tap highlights the value under it (a second tap on it, or a
 * tap beside the bars, clears it), and a drag scrolls along x when more than the visible x range
 * is shown. The legend and the description are kept but not drawn (the app hides both), and
 * there is no pinch zoom (the app turns it off).
 */
public abstract class DoubleBarLineChartBase<T extends DoubleBarData> extends View {

    protected T mData;

    protected DoubleBarChartRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    protected DoubleXAxis mXAxis;
    protected DoubleYAxis mAxisLeft;
    protected DoubleYAxis mAxisRight;

    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    private DoubleBarHighlighter mHighlighter;

    /** the highlighted values, null for none */
    protected DoubleHighlight[] mIndicesToHighlight;

    private DoubleMarkerView mMarker;
    private Description mDescription;
    private Legend mLegend;

    private boolean mPinchZoomEnabled = false;
    private boolean mDrawGridBackground = true;

    /** room added below the content, in pixels */
    private float mExtraBottomOffset = 0f;

    /** the widest x range shown at once, in values */
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    /** pixels per dp, and the gap kept around the content and labels (8dp) */
    private float mDensity;
    private float mOffset;

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mGridPaint = new Paint();
    private final Paint mGridBackgroundPaint = new Paint();

    private int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public DoubleBarLineChartBase(Context context) {
        super(context);
        init();
    }

    public DoubleBarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleBarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mOffset = 8f * mDensity;

        mAnimator = new ChartAnimator(animation -> invalidate());
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new DoubleXAxis();
        mAxisLeft = new DoubleYAxis();
        mAxisRight = new DoubleYAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mDescription = new Description();
        mLegend = new Legend();

        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextSize(10f * mDensity);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(mDensity);
        mGridPaint.setColor(Color.LTGRAY);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** Sets the axes' ranges from the data. */
    protected abstract void calcMinMax();

    /**
     * Returns the value under the given point (pixels), or null.
     *
     * @param x
     * @param y
     * @return
     */
    public abstract DoubleHighlight getHighlightByTouchPoint(double x, double y);

    /**
     * Sets the data to draw and clears any highlight.
     *
     * @param data
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    /** Takes up changed data: its range, the axes' ranges, the renderer's buffers and the layout. */
    public void notifyDataSetChanged() {
        if (mData == null)
            return;
        mData.calcMinMax();
        calcMinMax();
        mRenderer.initBuffers();
        prepare();
        invalidate();
    }

    /**
     * Lays out the content rect inside the padding, the labels, the legend and the offsets, and
     * fits the transformers to the axes' ranges.
     */
    protected void prepare() {
        if (mData == null)
            return;

        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.setMinimumScaleX((float) (mXAxis.getAxisRange() / mVisibleXRangeMaximum));
        mXAxis.computeEntries(Math.round(mXAxis.getLabelCount() * mViewPortHandler.getScaleX()));
        mAxisLeft.computeEntries(mAxisLeft.getLabelCount());
        mAxisRight.computeEntries(mAxisRight.getLabelCount());

        boolean xBottom = mXAxis.getPosition() == DoubleXAxis.XAxisPosition.BOTTOM;
        float xLabels = xLabelsHeight();

        mViewPortHandler.restrainViewPort(
                getPaddingLeft() + mOffset + yLabelsWidth(mAxisLeft),
                getPaddingTop() + mOffset + (xBottom ? 0f : xLabels),
                getPaddingRight() + mOffset + yLabelsWidth(mAxisRight),
                getPaddingBottom() + mOffset + (xBottom ? xLabels : 0f) + mExtraBottomOffset);

        mLeftAxisTransformer.prepareMatrixValuePx((float) mXAxis.getAxisMinimum(), (float) mXAxis.getAxisRange(),
                (float) mAxisLeft.getAxisRange(), (float) mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx((float) mXAxis.getAxisMinimum(), (float) mXAxis.getAxisRange(),
                (float) mAxisRight.getAxisRange(), (float) mAxisRight.getAxisMinimum());
    }

    private float yLabelsWidth(DoubleYAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
            return 0f;
        float width = 0f;
        for (double v : axis.getEntries()) {
            width = Math.max(width, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + mOffset / 2f;
    }

    /** the height of the tallest x label once rotated */
    private float xLabelsHeight() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled())
            return 0f;
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float textHeight = mLabelPaint.getTextSize();
        float height = 0f;
        for (double v : mXAxis.getEntries()) {
            float width = mLabelPaint.measureText(mXAxis.getFormattedLabel(v));
            height = Math.max(height, (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
        }
        return height + mOffset / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null)
            return;

        prepare();
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground)
            canvas.drawRect(content, mGridBackgroundPaint);
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, content.left, Paint.Align.RIGHT, -mOffset / 2f);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, content.right, Paint.Align.LEFT, mOffset / 2f);

        int saveId = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null)
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawValues(canvas);
        canvas.restoreToCount(saveId);

        drawMarkers(canvas);
    }

    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled())
            return;
        RectF content = mViewPortHandler.getContentRect();
        boolean bottom = mXAxis.getPosition() == DoubleXAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        c.drawLine(content.left, lineY, content.right, lineY, mLinePaint);

        double[] entries = mXAxis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            float[] pt = {(float) mXAxis.getLabelPosition(i), 0f};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsX(pt[0]))
                continue;
            if (mXAxis.isDrawGridLinesEnabled())
                c.drawLine(pt[0], content.top, pt[0], content.bottom, mGridPaint);
            if (mXAxis.isDrawLabelsEnabled())
                drawXLabel(c, mXAxis.getFormattedLabel(entries[i]), pt[0],
                        bottom ? lineY + mOffset / 2f : lineY - mOffset / 2f, bottom);
        }
    }

    /**
     * Draws an x label at the given point, turned by the axis' rotation: unturned it is centred
     * on x; turned, it ends at the point when it rises away from the content below it (e.g. 300
     * degrees) and starts there otherwise.
     */
    private void drawXLabel(Canvas c, String text, float x, float y, boolean below) {
        float angle = mXAxis.getLabelRotationAngle();
        float textHeight = mLabelPaint.getTextSize();
        int saveId = c.save();
        c.translate(x, y);
        c.rotate(angle);
        if (angle % 360f == 0f) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, 0f, below ? textHeight : 0f, mLabelPaint);
        } else {
            boolean rising = Math.sin(Math.toRadians(angle)) < 0;
            mLabelPaint.setTextAlign(rising == below ? Paint.Align.RIGHT : Paint.Align.LEFT);
            c.drawText(text, 0f, textHeight / 3f, mLabelPaint);
        }
        c.restoreToCount(saveId);
    }

    private void drawYAxis(Canvas c, DoubleYAxis axis, Transformer trans, float lineX, Paint.Align align, float textDx) {
        if (!axis.isEnabled())
            return;
        RectF content = mViewPortHandler.getContentRect();
        c.drawLine(lineX, content.top, lineX, content.bottom, mLinePaint);
        mLabelPaint.setTextAlign(align);

        for (double v : axis.getEntries()) {
            float[] pt = {0f, (float) v};
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled())
                c.drawLine(content.left, pt[1], content.right, pt[1], mGridPaint);
            if (axis.isDrawLabelsEnabled())
                c.drawText(axis.getFormattedLabel(v), lineX + textDx, pt[1] + mLabelPaint.getTextSize() / 3f, mLabelPaint);
        }
    }

    /** Draws the marker at each highlighted value where the renderer last drew it. */
    private void drawMarkers(Canvas c) {
        if (mMarker == null || mIndicesToHighlight == null)
            return;
        for (DoubleHighlight h : mIndicesToHighlight) {
            DoubleIBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            DoubleEntry e = set == null ? null : set.getEntryForXValue(h.getX());
            if (e == null || !mViewPortHandler.isInBoundsX(h.getDrawX()))
                continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(c, h.getDrawX(), h.getDrawY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null)
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)
                    mDragging = true;
                if (mDragging) {
                    mViewPortHandler.translateX(event.getX() - mLastX);
                    invalidate();
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                break;
        }
        return true;
    }

    /** Highlights the value under the tap, or clears the highlight if it is already shown or there is none. */
    private void onTap(float x, float y) {
        DoubleHighlight h = mViewPortHandler.getContentRect().contains(x, y) ? getHighlightByTouchPoint(x, y) : null;

        if (h == null || (mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0])))
            highlightValue(null, true);
        else
            highlightValue(h, true);
    }

    /**
     * Highlights the given value (null, or a value not in the data, clears the highlight) and
     * redraws. This fork has no selection listener, so callListener changes nothing.
     *
     * @param high
     * @param callListener
     */
    public void highlightValue(DoubleHighlight high, boolean callListener) {
        DoubleIBarDataSet set = high == null || mData == null ? null : mData.getDataSetByIndex(high.getDataSetIndex());

        if (set == null || set.getEntryForXValue(high.getX()) == null)
            mIndicesToHighlight = null;
        else
            mIndicesToHighlight = new DoubleHighlight[]{high};
        invalidate();
    }

    public void setHighlighter(DoubleBarHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public DoubleBarHighlighter getHighlighter() {
        return mHighlighter;
    }

    public DoubleXAxis getXAxis() {
        return mXAxis;
    }

    public DoubleYAxis getAxisLeft() {
        return mAxisLeft;
    }

    public DoubleYAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Returns the value-to-pixel mapping of the given y-axis.
     *
     * @param which
     * @return
     */
    public Transformer getTransformer(DoubleYAxis.DoubleAxisDependency which) {
        return which == DoubleYAxis.DoubleAxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Pinch zoom is not offered by this fork; the flag is only kept.
     *
     * @param enabled
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /**
     * If set to true, the content is filled grey behind the bars.
     *
     * @param enabled
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Sets room added below the content, in dp.
     *
     * @param offset
     */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset * mDensity;
    }

    public void setMarker(DoubleMarkerView marker) {
        mMarker = marker;
    }

    /**
     * Sets the widest x range shown at once; a wider axis is stretched and scrolls by dragging.
     * For example, an x-axis from 0.5 to 10.5 with a maximum of 7 shows 7 x units at a time.
     *
     * @param maxXRange
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        prepare();
        invalidate();
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Grows the bars from 0 to their values over the given time.
     *
     * @param durationMillis
     */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }
}
