// Stands in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members that this module calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a value with the given number of decimals.
 */
public class DefaultValueFormatter
{
    private final DecimalFormat format;

    public DefaultValueFormatter(int digits)
    {
        StringBuilder pattern = new StringBuilder("###,###,##0");
        if (digits > 0)
            pattern.append('.');
        for (int i = 0; i < digits; i++)
            pattern.append('0');
        format = new DecimalFormat(pattern.toString());
    }

    public String getFormattedValue(float value)
    {
        return format.format(value);
    }
}
