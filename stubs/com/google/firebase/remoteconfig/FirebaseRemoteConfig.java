// Stand-in for Firebase Remote Config: fetches nothing, so every value is a default. The defaults come
// from an XML resource (<defaultsMap><entry><key/><value/></entry>...) or a map. An unknown key reads
// as "" and false. The stand-in takes the context that the real SDK gets from its app instance.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Context context;

    public static synchronized FirebaseRemoteConfig getInstance(Context context) {
        if (instance == null) instance = new FirebaseRemoteConfig();
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Replaces the defaults with those of the XML resource (at once; the stand-in returns no task). */
    public void setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) values.put(key, parser.getText().trim());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        }
        setDefaultsAsync(values);
    }

    /** Replaces the defaults with these values. */
    public void setDefaultsAsync(Map<String, ?> values) {
        defaults.clear();
        for (Map.Entry<String, ?> entry : values.entrySet()) defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
