/*
 * Resolves boolean, integer, string and string-array values from either the active app unit
 * returned by DictionaryConfiguration or the app's packaged Android resources. The name-based
 * overloads consult only the unit. The id-based overloads first check the app type: for Separated
 * they read the packaged resource directly. Otherwise they turn the id into its resource entry
 * name and look that name up in the active unit. They fall back to the packaged resource when
 * there is no unit, or when the unit holds no value of that type under that name.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;

import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;

public class BravolorResource {
    Configuration.AppType appType;

    /**
     * The name-based lookups have no resource fallback. With no active unit, or no value of that
     * type in it, they return false, 0 or null.
     */
    public boolean getBoolean(Context context, String resourceName) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        if (appUnit != null) {
            // Boolean.TRUE.equals maps a missing (null) parameter to false without unboxing it.
            return Boolean.TRUE.equals(appUnit.getBooleanParam(resourceName));
        }
        return false;
    }

    public int getInteger(Context context, String resourceName) {

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {
            Integer containedValue = appUnit.getIntegerParam(resourceName);
            // The null check avoids an unboxing NullPointerException when the unit has no integer
            // under this name.
            return containedValue != null ? containedValue : 0;
        }
        return 0;
    }

    public String getString(Context context, String resourceName) {

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {
            return appUnit.getStringParam(resourceName);
        }
        return null;
    }

    public String[] getStringArray(Context context, String resourceName) {

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {
            return appUnit.getStringArrayParam(resourceName);
        }
        return null;
    }

    /**
     * Returns a boxed Boolean, unlike the name-based overload, though every path here yields a
     * non-null value.
     */
    public Boolean getBoolean(Context context, int resourceId) {

        // Separated apps never consult the unit, so unit values cannot override packaged resources
        // there.
        if (Configuration.getAppType(context) == Configuration.AppType.Separated) {
            return context.getResources().getBoolean(resourceId);
        }

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {

            // The lookup key is the bare entry name without package or type, so a unit value named
            // "app_title" overrides any resource id whose entry name is "app_title"; an id that
            // does not exist makes Resources throw here.
            String resourceName = context.getResources().getResourceEntryName(resourceId);

            Boolean containedValue = appUnit.getBooleanParam(resourceName);
            if (containedValue != null) {
                return containedValue;
            }
        }
        // Reached both with no active unit and with a unit lacking this name; an id that is not a
        // boolean resource makes Resources throw here.
        return context.getResources().getBoolean(resourceId);
    }

    public int getInteger(Context context, int resourceId) {

        if (Configuration.getAppType(context) == Configuration.AppType.Separated) {
            return context.getResources().getInteger(resourceId);
        }

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {

            String resourceName = context.getResources().getResourceEntryName(resourceId);

            Integer containedValue = appUnit.getIntegerParam(resourceName);
            if (containedValue != null) {
                return containedValue;
            }
        }
        return context.getResources().getInteger(resourceId);
    }

    public String getString(Context context, int resourceId) {

        if (Configuration.getAppType(context) == Configuration.AppType.Separated) {
            return context.getString(resourceId);
        }

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {

            String resourceName = context.getResources().getResourceEntryName(resourceId);

            String containedValue = appUnit.getStringParam(resourceName);
            if (containedValue != null) {
                return containedValue;
            }
        }
        return context.getString(resourceId);
    }

    public String[] getStringArray(Context context, int resourceId) {

        if (Configuration.getAppType(context) == Configuration.AppType.Separated) {
            return context.getResources().getStringArray(resourceId);
        }

        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);

        if (appUnit != null) {

            String resourceName = context.getResources().getResourceEntryName(resourceId);

            String[] containedValues = appUnit.getStringArrayParam(resourceName);
            if (containedValues != null) {
                return containedValues;
            }
        }
        return context.getResources().getStringArray(resourceId);
    }
}
