/*
 * Gives static access to two kinds of settings. User choices are read and written in one
 * SharedPreferences file, under fixed keys, key prefixes plus an id, or caller-supplied keys; each
 * getter supplies a default when nothing is stored, and every write uses apply. App-level flags,
 * strings and arrays are read-only lookups through a new BravolorResource per call. Among those
 * lookups, only getAppType reads the packaged resource directly. The default start page and
 * toolbar status and state combine both kinds: a stored user value wins, otherwise the resource
 * default is used.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.bravolor.model.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App-level values come from res/values/config.xml through BravolorResource, so an active AppUnit
 * can override them. The user's choices are kept in
 * BravolorReferenceManager.getSystemDefaultSharedPreferences.
 */
public class Configuration {

    public enum AppType {Separated, Shared}

    private static final String KEY_APPLICATION_LANGUAGE = "application_language";
    private static final String KEY_DEFAULT_START_PAGE = "default_start_page";
    /**
     * Combined with a page id: page 3 is stored under page_visibility_3, so each page has its own
     * key.
     */
    private static final String KEY_PAGE_VISIBILITY = "page_visibility_";
    private static final String KEY_NIGHT_MODE = "night_mode_enabled";
    private static final String KEY_DISPLAY_CONFIRMATION_DIALOG = "display_confirmation_dialog";
    /**
     * The four toolbar prefixes work the same way, with one key per item id; for example,
     * toolbar_item_order_4 holds the order for item 4.
     */
    private static final String KEY_TOOLBAR_ITEM_STATUS = "toolbar_item_status_";
    private static final String KEY_TOOLBAR_ITEM_STATE = "toolbar_item_state_";
    private static final String KEY_TOOLBAR_ITEM_ORDER = "toolbar_item_order_";
    private static final String KEY_TOOLBAR_ITEM_TOOLTIP_SHOWED = "toolbar_item_tooltip_showed_";

    /**
     * Looked up again on each call; Android caches SharedPreferences by name, so repeated calls
     * return the same instance.
     */
    private static SharedPreferences prefs(Context context) {
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
    }

    /**
     * Creates a new BravolorResource for every lookup; string and array below do the same.
     */
    private static boolean bool(Context context, int resourceId) {
        return new BravolorResource().getBoolean(context, resourceId);
    }

    private static String string(Context context, int resourceId) {
        return new BravolorResource().getString(context, resourceId);
    }

    private static String[] array(Context context, int resourceId) {
        return new BravolorResource().getStringArray(context, resourceId);
    }

    /**
     * Read from the packaged resource only, since BravolorResource asks for it on every lookup.
     */
    public static AppType getAppType(Context context) {
        // valueOf needs the exact constant name, Separated or Shared; any other text, including a
        // different case, throws IllegalArgumentException.
        return AppType.valueOf(context.getString(R.string.app_type));
    }

    // User choices

    public static String getApplicationLanguage(Context context) {
        // Returns null when no language has been stored yet.
        return prefs(context).getString(KEY_APPLICATION_LANGUAGE, null);
    }

    public static void setApplicationLanguage(Context context, String language) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putString(KEY_APPLICATION_LANGUAGE, language).apply();
    }

    public static int getDefaultStartPage(Context context) {
        // Java evaluates the default argument first, so the resource lookup runs on every call,
        // even when a stored value exists.
        return prefs(context).getInt(KEY_DEFAULT_START_PAGE, new BravolorResource().getInteger(context, R.integer.default_start_page));
    }

    public static void setDefaultStartPage(Context context, int pageId) {
        prefs(context).edit().putInt(KEY_DEFAULT_START_PAGE, pageId).apply();
    }

    public static boolean getPageVisibility(Context context, int pageId) {
        // Defaults to true, so a page that was never configured is shown. TabVisibilityManager
        // reads and writes these keys for ids 2, 3, 5 and 8.
        return prefs(context).getBoolean(KEY_PAGE_VISIBILITY + pageId, true);
    }

    public static void setPageVisibility(Context context, int pageId, boolean visible) {
        prefs(context).edit().putBoolean(KEY_PAGE_VISIBILITY + pageId, visible).apply();
    }

    /**
     * The caller names the key. The default's type picks the overload, and reading a key saved
     * with another type throws ClassCastException.
     */
    public static int getLastValue(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getLastValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static String getLastValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setLastValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setLastValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setLastValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isNightModeEnabled(Context context) {
        // Defaults to false, so the day theme is used until a true value is stored under this key.
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    /**
     * Must run before the activity's super.onCreate.
     */
    public static void setTheme(boolean night, Activity activity) {
        activity.setTheme(night ? R.style.AppTheme_Night : R.style.AppTheme);
    }

    public static boolean isDisplayConfirmationDialogEnabled(Context context) {
        // Defaults to true, so confirmations show until this is turned off.
        return prefs(context).getBoolean(KEY_DISPLAY_CONFIRMATION_DIALOG, true);
    }

    public static void setDisplayConfirmationDialogEnable(boolean enabled, Context context) {
        prefs(context).edit().putBoolean(KEY_DISPLAY_CONFIRMATION_DIALOG, enabled).apply();
    }

    public static boolean is24HourFormat(Context context) {
        // Follows the device's system setting; nothing is stored in preferences.
        return DateFormat.is24HourFormat(context);
    }

    // Description toolbar items, by item id; the defaults come from config.xml and the order
    // defaults to the id.

    public static boolean getToolbarItemStatus(Activity activity, int itemId) {
        // A stored per-item value wins; otherwise the toolbar_item_enabled resource gives the same
        // default for every item.
        return prefs(activity).getBoolean(KEY_TOOLBAR_ITEM_STATUS + itemId, bool(activity, R.bool.toolbar_item_enabled));
    }

    public static boolean getToolbarItemState(Activity activity, int itemId) {
        return prefs(activity).getBoolean(KEY_TOOLBAR_ITEM_STATE + itemId, bool(activity, R.bool.toolbar_item_active));
    }

    public static int getOrderId(Activity activity, int itemId) {
        return prefs(activity).getInt(KEY_TOOLBAR_ITEM_ORDER + itemId, itemId);
    }

    public static boolean getToolbarItemTooltipShowedState(Activity activity, int itemId) {
        // Defaults to false for any item with no stored value.
        return prefs(activity).getBoolean(KEY_TOOLBAR_ITEM_TOOLTIP_SHOWED + itemId, false);
    }

    public static void setToolbarItemTooltipShowedState(Activity activity, int itemId, boolean showed) {
        prefs(activity).edit().putBoolean(KEY_TOOLBAR_ITEM_TOOLTIP_SHOWED + itemId, showed).apply();
    }

    // App-level values

    public static boolean isTwoLanguageSupport(Context context) {
        return bool(context, R.bool.two_language_support);
    }

    public static boolean isCategoryModeEnabled(Context context) {
        return bool(context, R.bool.category_mode_enabled);
    }

    public static boolean isTtsSupport(Context context) {
        return bool(context, R.bool.tts_support);
    }

    public static boolean isTtsSupportFirstLang(Context context) {
        return bool(context, R.bool.tts_support_first_lang);
    }

    public static boolean isTtsSupportSecondLang(Context context) {
        return bool(context, R.bool.tts_support_second_lang);
    }

    public static boolean isRandomSupport(Context context) {
        return bool(context, R.bool.random_support);
    }

    public static boolean isSupportEditWord(Context context) {
        return bool(context, R.bool.support_edit_word);
    }

    public static boolean isUsingCompressing(Context context) {
        return bool(context, R.bool.using_compressing);
    }

    public static boolean includeAppLinkOnShareData(Context context) {
        return bool(context, R.bool.include_app_link_on_share_data);
    }

    public static boolean isNormalizeText(Context context) {
        return bool(context, R.bool.normalize_text);
    }

    public static boolean showWhatsNewDialogOnInstallStartup(Context context) {
        return bool(context, R.bool.show_whats_new_dialog_on_install_startup);
    }

    public static boolean showWhatsNewDialogOnUpdateStartup(Context context) {
        return bool(context, R.bool.show_whats_new_dialog_on_update_startup);
    }

    public static int getFilterMode(Context context) {
        return new BravolorResource().getInteger(context, R.integer.filter_mode);
    }

    public static String getSpecialCharacter(Context context) {
        return string(context, R.string.special_character);
    }

    public static String getSpecialCharacterBeginning(Context context) {
        return string(context, R.string.special_character_beginning);
    }

    /**
     * The dictionary text's locale, used to lower-case titles and search terms.
     */
    public static Locale getLocale(Context context) {
        // The string becomes only the language part of the Locale, with no country or variant.
        return new Locale(string(context, R.string.text_locale));
    }

    /**
     * Each "x-y" entry of replace_map maps the character x to y.
     */
    public static Map<Character, Character> getReplacerMaps(Context context) {
        // LinkedHashMap keeps the array order. For a repeated source character, the later entry
        // wins but keeps the first position; for example, a-b followed by a-c maps a to c.
        Map<Character, Character> map = new LinkedHashMap<>();
        for (String entry : array(context, R.array.replace_map)) {
            // Malformed entries are skipped silently: ab-c has length 4, and a_b has no dash.
            if (entry.length() == 3 && entry.charAt(1) == '-')
                map.put(entry.charAt(0), entry.charAt(2));
        }
        return map;
    }

    /**
     * The first-language and second-language values are independent lookups; isTwoLanguageSupport
     * is not consulted here.
     */
    public static String getFirstLanguageTitle(Context context) {
        return string(context, R.string.first_language_title);
    }

    public static String getSecondLanguageTitle(Context context) {
        return string(context, R.string.second_language_title);
    }

    public static String getFirstLanguageCountryCode(Context context) {
        return string(context, R.string.first_language_country_code);
    }

    public static String getSecondLanguageCountryCode(Context context) {
        return string(context, R.string.second_language_country_code);
    }

    public static String[] getUIAvailableLanguagesList(Context context) {
        return array(context, R.array.ui_available_languages);
    }

    public static String[] getUILanguageTitles(Context context) {
        return array(context, R.array.ui_language_titles);
    }

    public static String[] getUILanguageCountry(Context context) {
        return array(context, R.array.ui_language_country);
    }

    /**
     * Plain string lookups; each value is returned as found, with no format check.
     */
    public static String getDeveloperContactEmail(Context context) {
        return string(context, R.string.developer_contact_email);
    }

    public static String getFacebookSupportPageId(Context context) {
        return string(context, R.string.facebook_support_page);
    }

    public static String getVKSupportPageId(Context context) {
        return string(context, R.string.vk_support_page);
    }
}
