package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A dictionary unit whose params override the packaged configuration values of the same name.
 * Each getter returns null when the unit has no value of that type under the name.
 */
public class AppUnit {

    private final JSONObject params;

    public AppUnit(JSONObject params) {
        this.params = params;
    }

    public Boolean getBooleanParam(String name) {
        Object value = params.opt(name);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Integer getIntegerParam(String name) {
        Object value = params.opt(name);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public String getStringParam(String name) {
        Object value = params.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public String[] getStringArrayParam(String name) {
        JSONArray array = params.optJSONArray(name);
        if (array == null) return null;

        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
