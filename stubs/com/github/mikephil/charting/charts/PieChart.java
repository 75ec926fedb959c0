// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls. A plain View that keeps what it is given and draws the
// slices as a ring, each slice's value, the hole and the centre text; it does not animate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike MPAndroidChart's PieChart, this view draws no legend, description or transparent circle
 * and does not rotate or highlight on touch; with no data set it draws only the hole and centre
 * text, where the library shows a no-data message.
 */
public class PieChart extends View
{
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringOval = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;

    public PieChart(Context context)
    {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.STROKE);
        holePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(dp(12f));
    }

    private float dp(float value)
    {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data)
    {
        this.data = data;
        invalidate();
    }

    public Description getDescription()
    {
        return description;
    }

    public void setCenterText(CharSequence centerText)
    {
        this.centerText = centerText == null ? "" : centerText;
    }

    public CharSequence getCenterText()
    {
        return centerText;
    }

    public void setCenterTextSize(float sizeDp)
    {
        centerTextPaint.setTextSize(dp(sizeDp));
    }

    public void setCenterTextTypeface(Typeface typeface)
    {
        centerTextPaint.setTypeface(typeface);
    }

    public void setCenterTextColor(int color)
    {
        centerTextPaint.setColor(color);
    }

    public void setHoleColor(int color)
    {
        holePaint.setColor(color);
    }

    public void setDrawEntryLabels(boolean drawEntryLabels)
    {
        this.drawEntryLabels = drawEntryLabels;
    }

    /**
     * Only redraws; the library animates the slices in over the given durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY)
    {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The slices form a ring from half the radius to the edge; the hole fills the middle.
        float ringRadius = radius * 0.75f;
        ringOval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        slicePaint.setStrokeWidth(radius * 0.5f);

        if (data != null)
        {
            PieDataSet dataSet = data.getDataSet();
            List<PieEntry> entries = dataSet.getEntries();
            float total = 0;
            for (PieEntry entry : entries)
                total += entry.getValue();

            valuePaint.setTextSize(dp(data.getValueTextSize()));
            valuePaint.setColor(data.getValueTextColor());
            float gap = ringRadius > 0 ? (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / ringRadius) : 0;
            float angle = -90f;
            for (int i = 0; total > 0 && i < entries.size(); i++)
            {
                PieEntry entry = entries.get(i);
                float sweep = 360f * entry.getValue() / total;
                if (sweep <= 0)
                    continue;
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawArc(ringOval, angle + gap / 2f, Math.max(sweep - gap, 0.5f), false, slicePaint);

                double middle = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) Math.cos(middle) * ringRadius;
                float y = cy + (float) Math.sin(middle) * ringRadius;
                String text = data.getValueFormatter().getFormattedValue(entry.getValue());
                // The label goes before the value on the same line, where the library draws it on
                // a line of its own.
                if (drawEntryLabels && entry.getLabel() != null)
                    text = entry.getLabel() + " " + text;
                canvas.drawText(text, x, y - (valuePaint.ascent() + valuePaint.descent()) / 2f, valuePaint);
                angle += sweep;
            }
        }

        canvas.drawCircle(cx, cy, radius * 0.5f, holePaint);
        canvas.drawText(centerText.toString(), cx, cy - (centerTextPaint.ascent() + centerTextPaint.descent()) / 2f, centerTextPaint);
    }
}
