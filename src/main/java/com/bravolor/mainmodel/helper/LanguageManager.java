/*
 * Chooses and caches the UI language in static state. init runs once and builds the supported
 * language list and a language-to-country map from Configuration's string arrays, keeping only
 * languages that also have a title. getLanguage reads that list, so init must run first.
 * getLanguage picks the stored user choice when supported, else the device locale's language when
 * supported, else the default_language resource. It caches the result until setLanguage clears it.
 */
package com.bravolor.mainmodel.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LanguageManager {


    public static String currentLanguage;
    private static HashMap<String, String> languageCountry;
    private static String defaultLanguage;
    public static String userInputCountry;
    private static List<Language> languages;
    private static final String TAG = "LanguageManager";
    private static String EN = "en";


    public static String getCountry(String language) {
        // Falls back to "US" both before init and for languages with no country entry.
        if (languageCountry == null || languageCountry.size() == 0) return "US";
        if (!languageCountry.containsKey(language)) return "US";
        return languageCountry.get(language);
    }

    @TargetApi(24)
    public static Locale getCurrentLocale(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    public static String getLanguage(Context context) {
        // Captured once from the device locale on the first call and not refreshed afterwards,
        // even by setLanguage.
        if (userInputCountry == null) {
            Locale currentLocale = getCurrentLocale(context);
            userInputCountry = currentLocale.getCountry();
        }
        // Cached result; a changed device locale is not picked up until setLanguage resets the
        // cache.
        if (currentLanguage != null) return currentLanguage;

        String userSetLang = Configuration.getApplicationLanguage(context);

        // Language equality compares only id, so a new Language built from a code works as a
        // lookup probe into the list.
        if (userSetLang == null || userSetLang.isEmpty() || !languages.contains(new Language(userSetLang))) {
            // Example: with no stored choice and a device language of "de", the result is "de" if
            // init loaded "de", else the default_language resource.
            String language = getCurrentLocale(context).getLanguage();
            if (languages.contains(new Language(language))) {
                currentLanguage = language;
            } else {
                currentLanguage = defaultLanguage;
            }
        } else {
            if (languages.contains(new Language(userSetLang))) {
                currentLanguage = userSetLang;
            } else {
                currentLanguage = EN;
            }
        }

        return currentLanguage;

    }

    public static List<Language> getLanguages() {
        return languages;
    }

    public static void init(Context context) {
        // Later calls return at once, so the lists built from the first context are kept for the
        // life of the process.
        if (languages != null) return;

        String[] uiAvailableLanguagesList = Configuration.getUIAvailableLanguagesList(context);
        String[] uiLanguageTitles = Configuration.getUILanguageTitles(context);
        String[] uiLanguageCountry = Configuration.getUILanguageCountry(context);
        defaultLanguage = context.getResources().getString(R.string.default_language);

        languageCountry = new HashMap<>();

        for (String entry : uiLanguageCountry) {
            // Each entry is split on '-' with the first part as the language code: "pt-BR" maps
            // "pt" to "BR"; entries without a dash are skipped, and anything after a second dash
            // is dropped.
            String[] s = entry.split("-");
            if (s.length > 1)
                languageCountry.put(s[0], s[1]);
        }

        HashMap<String, String> uiLanguageTitlesMap = new HashMap<>();

        for (String entry : uiLanguageTitles) {
            // Titles are split the same way, so a title containing a dash keeps only the text
            // before it.
            String[] s = entry.split("-");
            if (s.length > 1)
                uiLanguageTitlesMap.put(s[0], s[1]);
        }

        languages = new ArrayList<>();

        // The list keeps the order of the available-languages array and drops ids with no title
        // entry.
        for (String availableLanguageId : uiAvailableLanguagesList) {
            if (uiLanguageTitlesMap.containsKey(availableLanguageId)) {
                languages.add(new Language(availableLanguageId, uiLanguageTitlesMap.get(availableLanguageId)));
            }
        }

    }

    public static void setLanguage(Context context, String countryCode) {
        Configuration.setApplicationLanguage(context, countryCode);
        // Clearing the cache makes the next getLanguage re-read the stored choice.
        currentLanguage = null;
    }

    /**
     * A supported language; equals and hashCode use only id, so title plays no part in list
     * lookups.
     */
    public static class Language {
        public String id;
        public String title;

        public Language(String id) {
            this.id = id;
        }

        public Language() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Language)) return false;
            Language language = (Language) o;
            return id != null ? id.equals(language.id) : language.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "key: " + id + "; \t title: " + title;
        }

        public Language(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
