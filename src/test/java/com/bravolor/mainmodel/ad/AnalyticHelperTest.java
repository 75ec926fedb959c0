/*
 * Checks that AnalyticHelper.logEvent sends one select_content event whose item_id and
 * content_type are the action and the category in lower case, and that a null context sends
 * nothing. The events list comes from the FirebaseAnalytics instance and is cleared first because
 * that instance is shared.
 */
package com.bravolor.mainmodel.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnalyticHelperTest {
    @Test
    public void logEventSendsSelectContentInLowerCaseAndNothingWithoutContext() {
        Context context = RuntimeEnvironment.getApplication();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(context).events;
        events.clear();
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr")); // default-locale lower-casing would turn I into a dotless i
        try {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_WIDGET, AnalyticHelper.ACTION.OPEN_WIDGET, context);
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_WIDGET, "Item", null);
        } finally {
            Locale.setDefault(locale);
        }
        // Only the call with a context counts; the call with a null context must add no event.
        assertEquals(1, events.size());
        assertEquals("select_content", events.get(0).first);
        assertEquals("open_widget", events.get(0).second.getString("item_id"));
        assertEquals("page_widget", events.get(0).second.getString("content_type"));
    }
}
