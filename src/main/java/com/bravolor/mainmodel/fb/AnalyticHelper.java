/*
 * Sends Firebase Analytics events and user properties using lowercase names taken from three
 * enums. CATEGORY and ACTION constants carry event labels, PROPERTY constants carry user property
 * keys, and every toString result is lowercased with the English locale. logEvent reports a
 * select-content event whose item id is the value's string and whose content type is the
 * category's string. setUserProperty stores a value under a PROPERTY key. Both static helpers do
 * nothing when the context is null.
 */
package com.bravolor.mainmodel.fb;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class AnalyticHelper {
    /**
     * Every constant here goes through the no-argument constructor, TAB_VISIBILITY() included, so
     * each label is the constant name in lowercase: PAGE_QUIZ gives "page_quiz".
     */
    public enum CATEGORY {
        page_search, page_favorite, PAGE_DESCRIPTION, PAGE_BOOKMARK, PAGE_NOTE, PAGE_HISTORY, PAGE_QUIZ, PAGE_TRAINING, PAGE_APPS, PAGE_WIDGET, PAGE_REMINDER,
        EXPORT_DIALOG, NATIVE_AD, EDIT_MANAGER, BOOKMARK, BOOKMARK_MANAGER, EXPORT, TTS_PLAYER, DONATE, DONATE_MANAGER, NOTE_MANAGER, EDIT, HOME, MAIN, DESCRIPTION, WHATS_NEW,
        HISTORY_MANAGER, RATE_THIS_APP, REWARD, NOTE, APPS, TTS, TOOLBAR_MANAGER, SHARING, FAVORITE, HISTORY, LIVE_CONTROLLER, QUIZ, SEARCH, SPEECH_RECOGNIZE, INTENT,
        TRAINING, SEARCH_SETTINGS, WORD_GENERATOR, SETTINGS, ERROR, TAB_VISIBILITY(), STRING_TWO;


        /**
         * Label returned by toString; it is null only while a constant is being constructed.
         */
        private String text = null;

        CATEGORY(String value){
            text = value;
        }

        /**
         * At this point text is still null, so the overridden toString falls back to the enum
         * name, and that name, lowercased, becomes the label.
         */
        CATEGORY() {
            text = this.toString().toLowerCase(Locale.ENGLISH);
        }

        @Override
        public String toString() {
            // Lowercases again, so a label passed through the String constructor is also reported
            // in lowercase: "Foo" would become "foo".
            return (text != null ? text : super.toString()).toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * Labels follow the same rule as CATEGORY: every constant uses the no-argument constructor, so
     * OPEN_WIDGET is logged as "open_widget".
     */
    public enum ACTION{
        U_S, OPEN_NOTIFICATION, OPEN_WIDGET, RESUME, RESET, SHARE_APP, TTS_PLAYER, TRAINING, QUIZ, TTS, TTS_FROM_TLBR,
        EXPORT_DLG, SPEECH_RECOGNIZE_DLG, FAVORITE, BOOKMARK_MANAGER, FAV_DELETE, FAV_ADD, SEARCH,
        ADD, TOOLBAR_MANAGER, NOTE_MANAGER, COPYING_MANAGER, COPY, SPEED, BACKUP, INSTALL,
        UNINSTALL, UPDATE, SKIP, PLAY, PAUSE, PREVIOUS, STOP, TEXT, FILE, OPEN, LIKE, NEXT, TRY_AGAIN, TRY_OTHERS,
        FINISH, BOOKMARK, RANDOM, BTN_RANDOM, BTN_NEXT, BTN_PREVIOUS, HISTORY, OPEN_WEB, RATE_LINK,
        CLOSE, CONSUME, RENAME, NEW, ADD_ITEMS, ADD_ITEM, CLICK, PURCHASE, SUCCESS, RESTORE, SHOWED, DELETED,
        RESTORED, ADDED, UPDATED, EDITED, OPEN_FB, OPEN_VK, RATE, OPEN_LINK, SHARE, SHARE_TEXT, BTN_SHARE_TEXT, SHARE_FILE, CONTACT,
        YES, NO, SHOW, OPENED, CANCEL, START, EXTERNAL_SEARCH, WATCH, INCOME, SUBMIT_IDEA, REFRESH, LAUNCH, REMOVE, CLEAR_ITEMS, REMOVED,
        DELETE, CHANGED, OPEN_DIALOG, SAVE, CLEAR_HISTORY, CLEAR_FAVORITE, CLEAR_NOTE, CLEAR_BOOKMARK, CLEAR_BOOKMARK_ITEM,
        CREDITS, ABOUT, BACKUP_DROPBOX, BACKUP_FILE, BACKUP_FAIL, BACKUP_SUCCESS,
        RESTORE_FILE, RESTORE_DROPBOX, RESTORE_SUCCESS, RESTORE_FAIL, RESTORE_ERROR, RESTORE_ERROR_1, RESTORE_ERROR_2, REVOKE,
        TAB_VISIBILITY, NIGHT_MODE_ENABLED, NIGHT_MODE_DISABLED, ADD_NEW_WORD, STRING_TWO;

        private String text = null;

        ACTION(String value){
            text = value;
        }

        ACTION() {
            text = this.toString().toLowerCase(Locale.ENGLISH);
        }

        @Override
        public String toString() {
            return (text != null ? text : super.toString()).toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * Each constant passes its key explicitly, so the key is the given string rather than the
     * constant name; toString still lowercases it.
     */
    public enum PROPERTY{
        NIGHT_MODE("night_mode_enabled"), ADS_REMOVED("ads_removed"), APP_COLOR("app_color"), DEFAULT_START_PAGE("default_start_page"),
        BANNER_AD_CLICKED("banner_ad_clicked"), INTERSTITIAL_AD_CLICKED("insterstitial_ad_clicked"), RECENT_SEARCH_ENABLED("recent_search_enabled"),
        APP_LANGUAGE("app_language"), DONATED("donated");

        private String text = null;

        PROPERTY(String value){
            text = value;
        }

        PROPERTY() {
            text = this.toString().toLowerCase(Locale.ENGLISH);
        }

        @Override
        public String toString() {
            return (text != null ? text : super.toString()).toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * Both value and category are converted before the null-context check, so they must be
     * non-null even when context is null. The value can be of any type, and its toString,
     * lowercased, becomes the item id. Example: logEvent(CATEGORY.PAGE_QUIZ, ACTION.OPEN, context)
     * sends select_content with item_id "open" and content_type "page_quiz".
     */
    public static <T> void logEvent(CATEGORY category, T value, Context context){
        String itemId = value.toString().toLowerCase(Locale.ENGLISH);
        String contentType = category.toString().toLowerCase(Locale.ENGLISH);
        if(context == null) return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * The key comes from PROPERTY.toString, so NIGHT_MODE stores under "night_mode_enabled"; the
     * value is passed as given and is not lowercased.
     */
    public static void setUserProperty(Context context, PROPERTY property, String value){
        if(context == null) return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.setUserProperty(property.toString(), value);
    }
}
