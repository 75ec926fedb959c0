/*
 * Robolectric tests for the settings layer. They cover the description toolbar built from per-item
 * preferences, the Configuration values that an active app unit stored as JSON in preferences can
 * override, how LanguageManager picks the UI language, and the theme picked for night mode. setUp
 * clears the default preferences and LanguageManager.currentLanguage before each test, because
 * both persist between tests and would otherwise carry one test's choices into the next.
 */
package com.bravolor.mainmodel.helper;

import static com.bravolor.mainmodel.helper.DescriptionToolbarHelper.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.model.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        prefs.edit().clear().commit();
        LanguageManager.currentLanguage = null;
    }

    @Test
    public void toolbarKeepsEnabledActiveItemsInStoredOrderAndUpdateRebuilds() {
        // Three preference families per item: status false drops ID_SHARE, state false drops
        // ID_NOTE, and order 0 moves ID_SETTING to the front.
        prefs.edit().putBoolean("toolbar_item_status_" + ID_SHARE, false)
                .putBoolean("toolbar_item_state_" + ID_NOTE, false)
                .putInt("toolbar_item_order_" + ID_SETTING, 0).commit();
        // update runs first so that init builds from these preferences instead of returning a list
        // cached by an earlier call.
        update(activity);
        List<DescriptionToolbarItem> items = init(activity);

        // ID_SETTING comes first because of its stored order, then the remaining items follow
        // without ID_SHARE and ID_NOTE.
        assertEquals(Arrays.asList(ID_SETTING, ID_FAVORITE, ID_BOOKMARK, ID_TTS_TITLE, ID_RANDOM,
                ID_TTS_DESCRIPTION, ID_NEXT, ID_PREVIOUS, ID_EDIT, ID_TEXT_SIZE_INCREASE,
                ID_TEXT_SIZE_DECREASE, ID_HISTORY, ID_CLIPBOARD), ids(items));
        assertTrue(get(items, ID_FAVORITE) instanceof DescriptionToolbarFavoriteItem);
        assertTrue(get(items, ID_SETTING) instanceof DescriptionToolbarSettingItem);

        // the tooltip flag is kept per item
        get(items, ID_NEXT).setTooltipShowed(activity);
        assertTrue(get(items, ID_NEXT).isTooltipShowed(activity));
        assertFalse(get(items, ID_PREVIOUS).isTooltipShowed(activity));

        // hidden pages leave their items out, once update rebuilds the cached list
        Configuration.setPageVisibility(activity, 3, false);
        Configuration.setPageVisibility(activity, 2, false);
        // assertSame shows that init hands back the very same list instance, not a filtered copy.
        assertSame(items, init(activity));
        update(activity);
        List<Integer> rebuilt = ids(init(activity));
        // Hiding pages 3 and 2 removes ID_FAVORITE and ID_HISTORY, while ID_BOOKMARK stays.
        assertFalse(rebuilt.contains(ID_FAVORITE));
        assertFalse(rebuilt.contains(ID_HISTORY));
        assertTrue(rebuilt.contains(ID_BOOKMARK));
        // A page that was never set reads as visible.
        assertTrue(Configuration.getPageVisibility(activity, 5));
    }

    @Test
    public void activeUnitOverridesPackagedValuesUnlessTheAppIsSeparated() throws Exception {
        // With no unit stored, every value comes from the packaged resources.
        assertNull(DictionaryConfiguration.getActiveAppUnit(activity));
        assertTrue(Configuration.isTwoLanguageSupport(activity));
        assertEquals("English", Configuration.getFirstLanguageTitle(activity));
        assertEquals(0, Configuration.getFilterMode(activity));

        // The unit is a single JSON object stored under KEY_ACTIVE_APP_UNIT; category_mode_enabled
        // is stored as a string here, not as a boolean.
        prefs.edit().putString(DictionaryConfiguration.KEY_ACTIVE_APP_UNIT, new JSONObject()
                .put("two_language_support", false)
                .put("first_language_title", "Spanish")
                .put("filter_mode", 1)
                .put("ui_available_languages", new JSONArray().put("es"))
                .put("category_mode_enabled", "no").toString()).commit();

        assertFalse(Configuration.isTwoLanguageSupport(activity));
        assertEquals("Spanish", Configuration.getFirstLanguageTitle(activity));
        assertEquals(1, Configuration.getFilterMode(activity));
        assertArrayEquals(new String[]{"es"}, Configuration.getUIAvailableLanguagesList(activity));
        // values the unit lacks (or holds with another type) come from the packaged resources
        assertEquals("German", Configuration.getSecondLanguageTitle(activity));
        assertTrue(Configuration.isCategoryModeEnabled(activity));
        // the name lookups read such values as false and 0
        assertFalse(new BravolorResource().getBoolean(activity, "category_mode_enabled"));
        assertEquals(0, new BravolorResource().getInteger(activity, "second_language_title"));

        // A Separated app ignores the stored unit: all four values match the packaged ones again,
        // and the UI languages are back to en and de.
        Context separated = separated(activity);
        assertEquals(Configuration.AppType.Separated, Configuration.getAppType(separated));
        assertTrue(Configuration.isTwoLanguageSupport(separated));
        assertEquals("English", Configuration.getFirstLanguageTitle(separated));
        assertEquals(0, Configuration.getFilterMode(separated));
        assertArrayEquals(new String[]{"en", "de"}, Configuration.getUIAvailableLanguagesList(separated));
    }

    @Test
    @Config(qualifiers = "de")
    public void languageIsTheListedUserChoiceElseTheDeviceLanguage() {
        // The qualifier makes the device language de; with no user choice stored, init takes it
        // because de is listed.
        LanguageManager.init(activity);
        assertEquals("de", LanguageManager.getLanguage(activity));

        LanguageManager.setLanguage(activity, "en");
        assertEquals("en", LanguageManager.getLanguage(activity));

        // fr is not an available UI language, so the stored choice is ignored and the device
        // language de is used.
        LanguageManager.setLanguage(activity, "fr");
        assertEquals("de", LanguageManager.getLanguage(activity));
        assertEquals("DE", LanguageManager.getCountry("de"));
        // fr yields US as its country, while de yields DE.
        assertEquals("US", LanguageManager.getCountry("fr"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageFallsBackToTheDefaultWhenTheDeviceLanguageIsNotListed() {
        LanguageManager.init(activity);
        // Neither a stored choice nor the device language fr is listed, so the default en is used.
        assertEquals("en", LanguageManager.getLanguage(activity));
    }

    @Test
    public void nightSettingYieldsTheNightTheme() {
        // Preferences were cleared, so night mode is off and the day primary color applies.
        Configuration.setTheme(Configuration.isNightModeEnabled(activity), activity);
        assertEquals(activity.getColor(R.color.primary_color), colorPrimary(activity));

        prefs.edit().putBoolean("night_mode_enabled", true).commit();
        // A new activity is built after the preference is written, so its theme is applied from
        // scratch.
        Activity night = Robolectric.buildActivity(Activity.class).get();
        Configuration.setTheme(Configuration.isNightModeEnabled(night), night);
        assertEquals(activity.getColor(R.color.primary_color_dark), colorPrimary(night));
    }

    private static List<Integer> ids(List<DescriptionToolbarItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (DescriptionToolbarItem item : items) ids.add(item.id);
        return ids;
    }

    /**
     * resolveRefs true makes value.data hold the final color rather than a reference to it.
     */
    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** The same context in an app whose packaged app_type is Separated. */
    private static Context separated(Context base) {
        Resources res = base.getResources();
        // Shares the real assets, display metrics and configuration and changes only the app_type
        // string; every other lookup reaches the real values.
        Resources separatedRes = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.app_type ? "Separated" : super.getString(id);
            }
        };
        // Routes getResources to the overridden Resources, while every other call goes to base.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return separatedRes;
            }
        };
    }
}
