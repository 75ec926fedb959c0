// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

/**
 * A pie chart's data set and the style of the values drawn on its slices.
 */
public class PieData
{
    private final PieDataSet dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet)
    {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet()
    {
        return dataSet;
    }

    public void setValueFormatter(DefaultValueFormatter valueFormatter)
    {
        this.valueFormatter = valueFormatter;
    }

    public DefaultValueFormatter getValueFormatter()
    {
        return valueFormatter;
    }

    public void setValueTextSize(float valueTextSize)
    {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize()
    {
        return valueTextSize;
    }

    public void setValueTextColor(int valueTextColor)
    {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor()
    {
        return valueTextColor;
    }
}
