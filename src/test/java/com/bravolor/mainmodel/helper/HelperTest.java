/*
 * Checks Helper's static routines for search tokens, FTS3 and LIKE queries, text cleaning, byte
 * formatting, similarity, compression, the rate dialog, sharing, and the what's-new and
 * confirmation dialogs. setUp clears the default shared preferences and the static
 * SearchSourceGenerator.sourceItems, so each test starts from packaged configuration. Expected
 * strings are built from the two special characters read from Configuration, s and b, rather than
 * from literals. Configuration overrides go through unit, which stores an AppUnit JSON under the
 * active-app-unit key; tests that show dialogs or start intents build a MainActivity and read the
 * results through Robolectric shadows.
 */
package com.bravolor.mainmodel.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.helper.WordGenerator.FilterSourceItem;
import com.bravolor.mainmodel.helper.WordGenerator.SearchSourceGenerator;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.model.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * ctx is the Robolectric application; s and b hold the separator and beginning characters that
     * the expected strings are built from.
     */
    private Application ctx;
    private SharedPreferences prefs;
    private String s, b;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(ctx);
        // commit rather than apply, so the clear is finished before any Helper call reads
        // preferences.
        prefs.edit().clear().commit();
        // sourceItems is static and one test sets it, so it is reset both before and after each
        // test to keep tests independent.
        SearchSourceGenerator.sourceItems = null;
        s = Configuration.getSpecialCharacter(ctx);
        b = Configuration.getSpecialCharacterBeginning(ctx);
    }

    @After
    public void tearDown() {
        SearchSourceGenerator.sourceItems = null;
    }

    /** Overrides packaged configuration values through an active AppUnit. */
    private void unit(String json) {
        // Written synchronously so the very next Helper call picks up the overridden keys.
        prefs.edit().putString(DictionaryConfiguration.KEY_ACTIVE_APP_UNIT, json).commit();
    }

    /**
     * Collects each double-quoted phrase of a query in order; the pattern cannot match a phrase
     * that itself contains a double quote.
     */
    private static List<String> phrases(String query) {
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(query);
        while (m.find()) list.add(m.group(1));
        return list;
    }

    @Test
    public void searchTitleAndFts3QueryShareTokenLayout() {
        // Trace: letters are lowercased and split into single tokens, the comma, the space and the
        // final "!" each become s, and b marks the start, giving b a b s s c d s.
        String title = Helper.generateSearchTitle(ctx, "Ab, cd!");
        assertEquals(b + "a b " + s + " " + s + " c d " + s, title);

        // The default mode yields two phrases, one anchored with b at the title start and one
        // preceded by s for a match after a separator.
        List<String> whole = phrases(Helper.getQueryFts3(ctx, "%s", "ab cd"));
        assertEquals(List.of(b + "a b " + s + " " + s + " c d", s + " a b " + s + " " + s + " c d"), whole);
        assertTrue(title.startsWith(whole.get(0)));
        // "cd" is not at the title start, so only its separator-anchored phrase occurs in the
        // title.
        List<String> word = phrases(Helper.getQueryFts3(ctx, "%s", "cd"));
        assertFalse(title.contains(word.get(0)));
        assertTrue(title.contains(word.get(1)));

        // filter_mode 1 yields a single quoted phrase ending in s, which matches the title's end
        // because the trailing "!" became s.
        unit("{\"filter_mode\":1}");
        String end = Helper.getQueryFts3(ctx, "%s", "cd");
        assertEquals("'\"c d " + s + "\"'", end);
        assertTrue(title.endsWith(phrases(end).get(0)));
    }

    @Test
    public void v2QueriesTakeEndPatternOnlyForEndWithFilter() {
        // The default LIKE form unions a start-of-text pattern beginning with b and a pattern for
        // a word after a space.
        String union = "'" + b + "cd%' UNION ALL '% cd%'";
        String fts3Union = Helper.getQueryFts3(ctx, "%s", "cd");
        assertEquals(union, Helper.getQuery_v2(ctx, "%s", "cd"));
        assertEquals(fts3Union, Helper.getQueryFts3_v2(ctx, "%s", "cd"));

        // A START_WITH source filter leaves both v2 queries the same as the unfiltered ones.
        SearchSourceGenerator.sourceItems = new ArrayList<>(Collections.singletonList(
                new FilterSourceItem(SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH)));
        assertEquals(union, Helper.getQuery_v2(ctx, "%s", "cd"));
        assertEquals(fts3Union, Helper.getQueryFts3_v2(ctx, "%s", "cd"));

        SearchSourceGenerator.sourceItems = new ArrayList<>(Collections.singletonList(
                new FilterSourceItem(SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH)));
        // Only END_WITH switches to a single end pattern, which in FTS3 form is the same phrase
        // that filter_mode 1 gives.
        assertEquals("'%cd '", Helper.getQuery_v2(ctx, "%s", "cd"));
        assertEquals("'\"c d " + s + "\"'", Helper.getQueryFts3_v2(ctx, "%s", "cd"));
    }

    @Test
    public void cleaningAppliesReplaceMapAndNormalization() {
        // Outer spaces and punctuation are dropped, case is lowered, the replace map turns ß into
        // one s, and normalization strips the accent from é.
        assertEquals("strase cafe", Helper.clearSearchText(" Straße, Café! ", ctx));
        // Each removed character becomes a space instead of vanishing, so "Don't Straße!" (13
        // characters) becomes "don t strase " (13 characters), and positions still line up with
        // the input.
        String spaced = Helper.clearSearhTextWithSpaces("Don't Straße!", ctx);
        assertEquals("don t strase ", spaced);
        assertEquals("Don't Straße!".length(), spaced.length());

        // With normalization off, the accent stays, while lowercasing and the ß mapping still
        // apply.
        unit("{\"normalize_text\":false}");
        assertEquals("strase café", Helper.clearSearchText("Straße Café", ctx));
    }

    @Test
    public void bytesSimilarityAndCompression() throws Exception {
        // US locale fixes the grouping comma and decimal point in the expected strings; finally
        // restores the default so other tests are unaffected.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // Values below 1024 stay in bytes with grouping, and negatives pass through unchanged;
            // 1536/1024 gives 1.5 KB and 5·2^30/4 gives 1.25 GB.
            assertEquals("1,023 Byte(s)", Helper.bytes2String(1023));
            assertEquals("-1 Byte(s)", Helper.bytes2String(-1));
            assertEquals("1.5 KB", Helper.bytes2String(1536));
            assertEquals("3 MB", Helper.bytes2String(3L * 1024 * 1024));
            assertEquals("1.25 GB", Helper.bytes2String(5L * 1024 * 1024 * 1024 / 4));
            assertEquals("2 TB", Helper.bytes2String(2L * 1024 * 1024 * 1024 * 1024));
        } finally {
            Locale.setDefault(saved);
        }

        // The results fit (longer length − edit distance) / longer length: "cat"/"cut" is (3−1)/3,
        // and "kitten"/"sitting" is (7−3)/7; two empty strings give 1 and null gives 0.
        assertEquals(2 / 3.0, Helper.findSimilarity("cat", "cut"), 1e-9);
        assertEquals(4 / 7.0, Helper.findSimilarity("kitten", "sitting"), 1e-9);
        assertEquals(1.0, Helper.findSimilarity("", ""), 0);
        assertEquals(0.0, Helper.findSimilarity(null, "a"), 0);

        // Repeated non-ASCII text must survive the round trip byte for byte, while empty input
        // compresses to null.
        String text = "Grüße, 你好 – dictionary ".repeat(20);
        assertEquals(text, Helper.decompress(Helper.compress(text)));
        assertNull(Helper.compress(""));
    }

    @Test
    public void rateDialogNeedsLaunchesAndAge() {
        // Helper reads launch count and install date from this separate preferences file under the
        // rta_ keys.
        SharedPreferences rate = ctx.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // With nothing stored, the dialog is refused even for a 0-day and 1-launch threshold.
        assertFalse(Helper.rateThisAp_ShouldShowRateDialog_Fixed(ctx, 0, 1));
        // Five launches and an install 8 days old: (7 days, 5 launches) passes, so both thresholds
        // are inclusive minimums, while 6 launches or 9 days fail.
        rate.edit().putInt("rta_launch_times", 5)
                .putLong("rta_install_date", System.currentTimeMillis() - 8 * 86_400_000L).commit();
        assertTrue(Helper.rateThisAp_ShouldShowRateDialog_Fixed(ctx, 7, 5));
        assertFalse(Helper.rateThisAp_ShouldShowRateDialog_Fixed(ctx, 7, 6));
        assertFalse(Helper.rateThisAp_ShouldShowRateDialog_Fixed(ctx, 9, 5));
    }

    @Test
    public void shareSendsTheSelectionAndAddsAppLinkOnlyWhenConfigured() {
        // An activity is needed because share starts a chooser, which the shadow records as the
        // next started activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String appLink = "\n\n" + ctx.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + ctx.getPackageName();
        // -1, -1 shares the whole text, while 0, 5 shares only the selected "Hello".
        Helper.share("hello", -1, -1, activity);
        assertEquals("hello" + appLink, sharedText());
        Helper.share("Hello world", 0, 5, activity);
        assertEquals("Hello" + appLink, sharedText());

        // Turning the flag off drops the two blank lines, the app name and the store link from the
        // shared text.
        unit("{\"include_app_link_on_share_data\":false}");
        Helper.share("hello", -1, -1, activity);
        assertEquals("hello", sharedText());
    }

    /**
     * Consumes the next started intent and checks that it is a chooser wrapping ACTION_SEND before
     * returning the text.
     */
    private String sharedText() {
        Intent chooser = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void whatsNewShowsOnFirstStartThenStoresVersion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        // result starts false; a first call with no stored version must flip it to true at once,
        // before the timer fires.
        Helper.ShowedResult result = new Helper.ShowedResult(false);
        Helper.initWhatsNewDialog(activity, result);
        assertTrue(result.isShowed());
        assertEquals(0, prefs.getInt("version_number", 0));

        // The dialog and the stored version come from a java.util.Timer after 1.3 s.
        long deadline = System.currentTimeMillis() + 10_000;
        // The timer runs on its own thread, so the test polls real time for up to 10 s and then
        // idles the main looper to run the posted dialog.
        while (prefs.getInt("version_number", 0) == 0 && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(version, prefs.getInt("version_number", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The message carries the version code in parentheses.
        assertTrue(message.getText().toString().contains("(" + version + ")"));

        // Starting from true, the call must reset the flag to false, because the stored version
        // now matches.
        Helper.ShowedResult again = new Helper.ShowedResult(true);
        Helper.initWhatsNewDialog(activity, again);
        assertFalse(again.isShowed());
        // Waiting past the 1.3 s delay shows that no new dialog replaced the first one.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmationDialogUntilDontAskAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda count calls.
        int[] calls = {0};
        DialogInterface.OnClickListener listener = (d, which) -> calls[0]++;

        // While confirmations are enabled, the listener is held back until the positive button is
        // pressed.
        Helper.promptConfirmationDialog(R.string.share, 0, activity, false, false, listener);
        assertEquals(0, calls[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ticking the dialog's checkbox before confirming is what turns confirmations off in
        // Configuration.
        findCheckBox(dialog.getWindow().getDecorView()).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertFalse(Configuration.isDisplayConfirmationDialogEnabled(activity));

        // Now the listener runs at once and no new dialog is shown.
        Helper.promptConfirmationDialog(R.string.share, 0, activity, false, false, listener);
        assertEquals(2, calls[0]);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search that returns the first CheckBox under view, or null if there is none.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
