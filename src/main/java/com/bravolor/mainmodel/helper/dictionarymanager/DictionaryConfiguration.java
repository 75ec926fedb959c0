package com.bravolor.mainmodel.helper.dictionarymanager;

import android.content.Context;

import com.bravolor.mainmodel.helper.BravolorReferenceManager;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The active AppUnit is kept in the app's settings under KEY_ACTIVE_APP_UNIT as a JSON object of
 * its params (resource entry name to value).
 */
public class DictionaryConfiguration {

    public static final String KEY_ACTIVE_APP_UNIT = "active_app_unit";

    /**
     * Returns null when no unit is active or the stored unit cannot be read.
     */
    public static AppUnit getActiveAppUnit(Context context) {
        String params = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getString(KEY_ACTIVE_APP_UNIT, null);
        if (params == null || params.isEmpty()) return null;

        try {
            return new AppUnit(new JSONObject(params));
        } catch (JSONException e) {
            return null;
        }
    }
}
