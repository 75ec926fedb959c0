package com.bravolor.mainmodel.thirdparty;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Country flags, shipped as drawables named flag_ and the lower-case ISO country code (flag_us,
 * flag_de).
 */
public class FlagKit
{
    /**
     * Returns null for a country without a flag drawable.
     */
    public static Drawable drawableWithFlag(Context context, String countryCode)
    {
        if (countryCode == null)
            return null;
        int id = context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
