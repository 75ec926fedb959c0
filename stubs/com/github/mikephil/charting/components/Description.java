// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls.
package com.github.mikephil.charting.components;

/**
 * The chart's description label; this stand-in draws none and only keeps the flag.
 */
public class Description
{
    private boolean enabled = true;

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
