// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls.
package com.github.mikephil.charting.data;

public class PieEntry
{
    private final float value;
    private final String label;
    private final Object data;

    public PieEntry(float value, String label, Object data)
    {
        this.value = value;
        this.label = label;
        this.data = data;
    }

    public float getValue()
    {
        return value;
    }

    public String getLabel()
    {
        return label;
    }
}
