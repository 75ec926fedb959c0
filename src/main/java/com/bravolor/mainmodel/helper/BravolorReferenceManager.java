package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives the app's default SharedPreferences, where the user's choices are kept.
 */
public class BravolorReferenceManager {

    public static SharedPreferences getSystemDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
