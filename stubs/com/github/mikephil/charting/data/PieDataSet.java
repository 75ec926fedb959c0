// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie and how they look; colors are used in turn, slice by slice.
 */
public class PieDataSet
{
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private float sliceSpace;
    private float selectionShift;
    private MPPointF iconsOffset = new MPPointF(0, 0);

    public PieDataSet(List<PieEntry> entries, String label)
    {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries()
    {
        return entries;
    }

    public void setDrawIcons(boolean drawIcons)
    {
        this.drawIcons = drawIcons;
    }

    public void setSliceSpace(float sliceSpace)
    {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace()
    {
        return sliceSpace;
    }

    public void setIconsOffset(MPPointF iconsOffset)
    {
        this.iconsOffset = iconsOffset;
    }

    public void setSelectionShift(float selectionShift)
    {
        this.selectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors)
    {
        this.colors = colors;
    }

    public int getColor(int index)
    {
        return colors.get(index % colors.size());
    }
}
