/*
 * Static helpers for a search-driven Android app, grouped by concern: text cleanup and tokenizing,
 * SQL query building, time buckets, gzip, device and network checks, and dialogs, snackbars and
 * share or store intents. For search, input is cleaned by clearSearchText or tokenized by
 * generateSearchTitle, and the getQuery methods then fill a caller's SQL template with escaped
 * patterns. Most behaviour follows settings read through Configuration, and the _v2 queries read
 * the static source list in WordGenerator.SearchSourceGenerator. Two preference stores are used:
 * VERSION_KEY in the default preferences for the what's-new flow, and the "RateThisApp" file read
 * by the rate check. initWhatsNewDialog decides and schedules, then calls showWhatsNewDialog on
 * the UI thread after a delay.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.bravolor.mainmodel.utilities.RemoteConfigs;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import timber.log.Timber;

public class Helper {

	/**
	 * Corner radius in density-independent units; getCornerRound scales it by the screen density.
	 */
	static final int IMAGECORNERSIZE = 2;
	/**
	 * Binary size thresholds for bytes2String, each 1024 times the one before, so SPACE_MB is
	 * 1,048,576 bytes; doubles keep the divisions fractional.
	 */
	public static final double SPACE_KB = 1024;
	public static final double SPACE_MB = 1024 * SPACE_KB;
	public static final double SPACE_GB = 1024 * SPACE_MB;
	public static final double SPACE_TB = 1024 * SPACE_GB;

    /**
     * Preference key for the last version code recorded by initWhatsNewDialog; an absent value
     * reads as 0 and counts as a fresh install.
     */
    private static final String VERSION_KEY = "version_number";

    //-----------------------------------------------------------

    /**
	 * Copies a raw font resource to a temporary file on external storage and
	 * creates a typeface from it.
	 *
	 * @param font raw resource id of the font
	 * @param c    context
	 * @return the typeface, or null on failure
	 */
	public static Typeface FileStreamTypeface(int font, Context c) {
		// Temporary directory under the external storage root; returns null if it is missing and
		// cannot be created.
		File outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/gmg_underground_tmp");

		if (!outputDir.exists()) {
			if (!outputDir.mkdirs()) {
				return null;
			}
		}

		String outputFileName = outputDir + "/tmp.raw";
		try (InputStream ifp = c.getResources().openRawResource(font);
			 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFileName))) {

			// The buffer is sized from available(), and the loop writes each chunk until read
			// reports no more bytes.
			int size = ifp.available();
			byte[] buffer = new byte[size];
			int n = 0;
			while ((n = ifp.read(buffer)) > 0)
				bos.write(buffer, 0, n);
			// Closed before Typeface.createFromFile so every buffered byte is on disk when the
			// font file is read.
			bos.close();

			Typeface type = Typeface.createFromFile(outputFileName);
			// The typeface is built before the temporary file is deleted, and the result of delete
			// is not checked.
			new File(outputFileName).delete();
			return type;

		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns true if duration animations are enabled in developer settings.
	 */
	public static boolean areSystemAnimationsDurationEnabled(Context context) {
		// An absent setting defaults to 1.0, so only an explicit scale of 0 counts as disabled.
		boolean enabled = (Settings.Global.getFloat(context.getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f);
		return enabled;
	}

	/**
	 * Returns true if system animations are enabled.
	 *
	 * @param context Application context.
	 * @return true if system animations are enabled.
	 */
	public static boolean areSystemAnimationsEnabled(Context context) {
		float durationOn = Settings.Global.getFloat(context.getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE, 1);
		float transitionOn = Settings.Global.getFloat(context.getContentResolver(),
				Settings.Global.TRANSITION_ANIMATION_SCALE, 1);

		// Both the animator duration scale and the transition scale must be nonzero; setting
		// either one to 0 gives false.
		return durationOn != 0.0f && transitionOn != 0.0f;

	}

	/**
	 * Convert size as bytes to more readable string , like KB , MB , GB ...
	 *
	 * @param size size in bytes
	 * @return readable size string
	 */
	public static String bytes2String(long size) {
		// At most two fraction digits, with the default locale's grouping and decimal signs; for
		// example 1500 bytes is 1500 / 1024 ≈ 1.4648, printed as "1.46 KB".
		NumberFormat formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		String result = "";

		try {
			// Below 1024 the plain count is printed, so 512 gives "512 Byte(s)"; each later branch
			// divides by the largest unit the size reaches, so 1,048,576 gives "1 MB".
			if (size < SPACE_KB) {
				result = formatter.format(size) + " Byte(s)";
			} else if (size < SPACE_MB) {
				return formatter.format(size / SPACE_KB) + " KB";
			} else if (size < SPACE_GB) {
				return formatter.format(size / SPACE_MB) + " MB";
			} else if (size < SPACE_TB) {
				return formatter.format(size / SPACE_GB) + " GB";
			} else {
				return formatter.format(size / SPACE_TB) + " TB";
			}
		} catch (Exception e) {
			// Any formatting exception falls back to the raw byte count.
			return size + " Byte(s)";
		}

		return result;

	}

	/**
	 * Upper-cases the first letter of every whitespace separated word.
	 */
	private static String capitalize(String s) {
		// Null or empty input is returned unchanged.
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		StringBuilder builder = new StringBuilder();
		// Only a letter consumes capitalizeNext, so a word starting with other characters is still
		// capitalized at its first letter: "1plus one" becomes "1Plus One".
		boolean capitalizeNext = true;
		for (char c : s.toCharArray()) {
			if (capitalizeNext && Character.isLetter(c)) {
				builder.append(Character.toUpperCase(c));
				capitalizeNext = false;
			} else {
				if (Character.isWhitespace(c)) {
					capitalizeNext = true;
				}
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public static String clearNonAlpa(String text, Context context) {
		String result;

		// Runs of anything other than a Unicode letter, digit or plain space are deleted and the
		// ends trimmed, so "a-b c!" becomes "ab c"; no lower-casing or replacer map is applied
		// here.
		result = text.replaceAll("[^\\p{L}\\p{N} ]+", "").trim();

		return result;
	}

	/**
	 * Removes all characters that are not letters, digits or spaces
	 *
	 * @param text text to clear
	 */
	public static String clearSearchText(String text, Context context) {
		// Delegates to the three-argument overload, using the locale from Configuration for
		// lower-casing.
		return clearSearchText(text,context,Configuration.getLocale(context));
	}

	public static String clearSearhTextWithSpaces(String text, Context context) {
		// The replacer map and normalization work on the lower-cased text, so map keys are
		// compared against lower-case characters.
		String result = text.toLowerCase(Configuration.getLocale(context));

		// replace chars based replace maps
		for (Map.Entry<Character, Character> entry : Configuration.getReplacerMaps(context).entrySet()) {
			result = result.replace(entry.getKey(), entry.getValue());
		}

		if (Configuration.isNormalizeText(context))
			result = normalizeString(result);

		// all non letter or number chars replace to space with one call
		Matcher matcher = Pattern.compile("[^\\p{L}\\p{N} ]+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).
				matcher(result);

		// Each character of every non-letter, non-digit run is overwritten with a space instead of
		// being deleted, so the output is as long as the processed text: "a-b!" becomes "a b ".
		// There is no trim, so trailing spaces remain.
		StringBuilder builder = new StringBuilder(result);
		while (matcher.find()) {
			for(int i = matcher.start(0); i < matcher.end(0);i++){
				builder.setCharAt(i, ' ');
			}
		}

		return builder.toString();

	}

	public static String clearSearhText_1(String text, Context context) {
		String result;
		// Each run of other characters becomes a single space, so "a--b" becomes "a b"; trim then
		// strips spaces at both ends.
		result = text.replaceAll("[^\\p{L}\\p{N} ]+", " ").trim();
		return result;
	}

	public static String clearTextWithReplaceMap(String text, Context context) {
		// Applies only the replacer map and the optional accent stripping; case and punctuation
		// are kept.
		String result = text;
		// replace chars based replace maps
		for (Map.Entry<Character, Character> entry : Configuration.getReplacerMaps(context).entrySet())
			result = result.replace(entry.getKey(), entry.getValue());

		if (Configuration.isNormalizeText(context))
			return normalizeString(result);
		else
			return result;
	}

	/**
	 * interface href span listener
	 */
	public interface ClickSpanListener {
		/**
		 * Receives the URL of the link tapped in text built by clickify.
		 */
		void onClickUrlSpan(String address);
	}

	/**
	 * Apply spans to target textview
	 */
	public static SpannableString clickify(TextView view, final Spanned spannedText,
                                           final int color, final ClickSpanListener listener) {
		SpannableString textSpannable;
		// A copy of the input, so spans can be removed and added without changing spannedText.
		textSpannable = new SpannableString(spannedText);

		// Every URLSpan is replaced by a ClickableSpan over the same range; the removed span
		// object is kept by the closure only to read its URL later.
		URLSpan[] spans = textSpannable.getSpans(0, textSpannable.length(), URLSpan.class);
		for (final URLSpan span : spans) {
			int start = textSpannable.getSpanStart(span);
			int end = textSpannable.getSpanEnd(span);
			textSpannable.removeSpan(span);
			ClickableSpan spanClick = new ClickableSpan() {
				@Override
				public String toString() {
					return "android.text.style.ClickableSpan";
				}

				@Override
				public void onClick(View widget) {
					// Sends the tap to the listener instead of opening the URL directly; listener
					// must not be null.
					listener.onClickUrlSpan(span.getURL());
				}
			};

			// The color span shares a try with the click span, so if setSpan fails the range gets
			// neither; the underline has its own try and is added separately.
			try {
				textSpannable.setSpan(spanClick, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textSpannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception ignore) {
			}
			try {
				textSpannable.setSpan(new UnderlineSpan(), start, end, 0);
			} catch (Exception ignore) {
			}
		}

		// LinkMovementMethod dispatches touches to ClickableSpan; the caller still has to set the
		// returned text on this view.
		view.setMovementMethod(LinkMovementMethod.getInstance());

		return textSpannable;
	}

	/**
	 * @param str String format data
	 * @return return compressed string to gzip format in byte array.
	 * @throws Exception
	 */
	public static byte[] compress(String str) throws Exception {
		// Null or empty strings give null rather than an empty byte array.
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes(Charset.forName("UTF-8")));
		// close() finishes deflation and writes the gzip trailer; the bytes are read only after
		// it, so the stream is complete.
		gzip.close();
		return out.toByteArray();
	}

	/**
	 * Contact the developer by email
	 *
	 * @param activity Activity
	 */
	public static void contact(Activity activity, String prompt) {
		// ACTION_SENDTO with a mailto URI limits the chooser to email handlers; the address comes
		// from Configuration.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + Configuration.getDeveloperContactEmail(activity)));

		// The subject is the feedback subject string, a space, then the app name.
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationContext().getResources().getString(R.string.contact_feedback_subject) + " " + activity.getApplicationContext().getResources().getString(R.string.app_name));

		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.contact_feedback_subject)));
	}

	/**
	 * @param data decompress gzip byte array.
	 * @return String format data
	 * @throws Exception
	 */
	public static String decompress(byte[] data) throws Exception {
		String decompressed = "";
		// Expects a complete gzip stream such as compress produces; a bad header throws from the
		// constructor to the caller.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
		BufferedReader bf = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8));
		char[] buffer = new char[8192];
		int read;
		// Read in blocks, not lines, so line breaks are kept as they were.
		while ((read = bf.read(buffer)) != -1) {
			// The reader decodes UTF-8 across block boundaries, so a multi-byte character split
			// between two reads is still joined correctly.
			decompressed += new String(buffer, 0, read);
		}
		return decompressed;
	}

	/**
	 * Convert Density-independent Pixels to Pixels
	 */
	public static int dpToPx(int dp, Context context) {
		float density = context
				.getResources()
				.getDisplayMetrics()
				.density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5.0, giving 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static boolean externalStorageAvialable() {
		// MEDIA_MOUNTED means shared storage is present with read and write access.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Calculates the similarity (a number within 0 and 1) between two strings.
	 */
	public static double findSimilarity(String s1, String s2) {
		// A null argument scores 0.
		if (s1 == null || s2 == null) {
			return 0.0;
		}
		// The score is (longer length − edit distance) / longer length: "kitten" and "sitting" are
		// 3 edits apart, longer is 7, so 4/7 ≈ 0.571. Two empty strings have longer 0 and score
		// 1.0.
		double longer = Math.max(s1.length(), s2.length()), shorter = 0.0;
		if (longer > shorter) {
			return (longer - getLevenshteinDistance(s1, s2)) / longer;
		} else {
			return 1.0;

		}
	}

	/**
	 * Html fromHtml function for version compatibility
	 *
	 * @param html html string
	 * @return Spanned object
	 */
	public static Spanned fromHtml(String html) {
		Spanned result;
		// API 24 and up require a mode flag; the legacy mode matches the one-argument call used on
		// older versions.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(html);
		}
		return result;
	}


	/**
	 * Generate search title
	 *
	 * @param context Application Context
	 * @param title   Search term
	 * @return search title
	 */
	public static String generateSearchTitle(Context context, String title) {
		title.replace("'", "");
		// The HTML is parsed to plain text, non-alphanumeric runs are dropped, and the result is
		// lower-cased with the configured locale and trimmed.
		title = fromHtml(title).toString();
		title = title.replaceAll("[^\\p{L}\\p{N} ]+", "").toLowerCase(Configuration.getLocale(context)).trim();

		String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);
		String specialCharacter = Configuration.getSpecialCharacter(context);

		boolean lastChartIsSpace = false;
		boolean lastChartIsLetter = false; // start as false cause begin state
		String subject = "";
		// Every letter or digit becomes its own token, with one space between adjacent tokens, and
		// each run of spaces becomes " S S ", where S is the special character. With beginning
		// marker B, the title "ab cd" builds "a b S S c d" here.
		for (int i = 0; i < title.length(); i++) {

			char character = title.charAt(i);
			if (character == ' ') {
				if (!lastChartIsSpace) {
					subject += " " + specialCharacter + " " + specialCharacter + " ";
					lastChartIsSpace = true;
					lastChartIsLetter = false;
				} else {
					// if after space character is space , skip this space char
					lastChartIsLetter = false;
				}

			} else {

				// letters directly following another letter are separated by a space
				if (lastChartIsLetter)
					subject += " " + title.charAt(i);
				else
					subject += title.charAt(i);

				lastChartIsSpace = false;
				lastChartIsLetter = true;
			}
		}


		// The beginning marker is joined to the first token without a space, and the closing
		// special character follows a space: the example above becomes "Ba b S S c d S".
		subject = specialCharacterBeginning + subject + " " + specialCharacter;

		subject = subject.trim();

		return subject;
	}

	public static int getAttrItem(Context context, int attr) {
		// resolveAttribute with resolveRefs true follows references; resourceId is 0 when the
		// final value does not come from a resource.
		TypedValue out = new TypedValue();
		context.getTheme().resolveAttribute(attr, out, true);
		return out.resourceId;
	}

	/**
	 * Use Theme style for get text color ...
	 */
	public static int getColorFromAttr(Context context, int attr) {
		TypedValue out = new TypedValue();
		// Returns the raw data of the resolved value, which is a packed ARGB int when the
		// attribute holds a color literal.
		context.getTheme().resolveAttribute(attr, out, true);
		return out.data;
	}

	/**
	 * Use Theme style for get text color ...
	 *
	 * @param context Application Context
	 * @return int color
	 */
	public static int getColorFromAttr2(Context context) {

		// Get text color attr from current theme
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

		// The resolved data is passed as the style for obtainStyledAttributes, and the color falls
		// back to white when that style yields no value.
		TypedArray ta = context.obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimary});
		int color = ta.getColor(0, Color.WHITE);
		// A TypedArray must be recycled after reading.
		ta.recycle();

		return color;
	}

	public static Comparator<DictItem> getComparator(int sortMode) {
		// Modes: 3 sorts by title A to Z ignoring case, 2 by title Z to A, 0 by bookmarkItemId
		// from high to low, and any other value (1 or anything else) by bookmarkItemId from low to
		// high.
		if (sortMode == 3)
			return new Comparator<DictItem>() {
				public int compare(DictItem left, DictItem right) {
					return left.title.compareToIgnoreCase(right.title);
				}
			};
		else if (sortMode == 2)
			return new Comparator<DictItem>() {
				public int compare(DictItem left, DictItem right) {
					return -left.title.compareToIgnoreCase(right.title);
				}
			};
		else if (sortMode == 0)
			return new Comparator<DictItem>() {
				public int compare(DictItem left, DictItem right) {
					// The arguments are swapped to get descending order.
					return Integer.compare(right.bookmarkItemId, left.bookmarkItemId);
				}
			};
		else
			return new Comparator<DictItem>() {
				public int compare(DictItem left, DictItem right) {
					return Integer.compare(left.bookmarkItemId, right.bookmarkItemId);
				}
			};


	}

	public static int getCornerRound(Context context) {
		float density = getDensityDpi(context);
		// 2 dp times density, truncated toward zero; at density 3.0 this gives 6 px.
		return (int) (IMAGECORNERSIZE * density);
	}

	public static int getCurrentDay() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// start at time 0
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return (int) (c.getTimeInMillis() / 1000);
	}

	public static int getCurrentHour() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		// start of the current hour
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return (int) (c.getTimeInMillis() / 1000);
	}

	public static int getCurrentMonth() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Local midnight on the first day of the current month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return (int) (c.getTimeInMillis() / 1000);
	}

	public static long getCurrentTimestamp(Context context) {
		// remote config value in seconds, falling back to the device clock
		int timestamp = (int) (System.currentTimeMillis() / 1000L);
		timestamp = RemoteConfigs.getInt("timestamp", timestamp, context);
		// Multiplying by the long 1000L widens the value first, so seconds convert to milliseconds
		// without int overflow.
		return timestamp * 1000L;

	}

	public static int getCurrentWeek() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Moves to the Sunday of the current Calendar week; which Sunday that is depends on the
		// default locale's first day of the week.
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return (int) (c.getTimeInMillis() / 1000);
	}

	public static float getDensityDpi(Context context) {
		// Returns the density scale factor, not a dpi count: 1.0 at 160 dpi and 2.0 at 320 dpi.
		return context
				.getResources()
				.getDisplayMetrics()
				.density;
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Case-sensitive prefix check that avoids repeating the manufacturer: manufacturer "acme"
		// with model "X1" gives "Acme X1", and model "acme X1" gives "Acme X1" from the model
		// alone.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * @param time Long time in milliseconds value
	 */
	public static String getFriendlyTime(long time, Context context) {
		Date date = new Date(time);
		Calendar c = Calendar.getInstance();

		c.setTime(date);

		String format;
		// The pattern is the time followed by ", dd MMMM yyyy"; SimpleDateFormat formats with the
		// default locale.
		format = Configuration.is24HourFormat(context) ? "HH:mm" : "hh:mm a";

		format += ", dd MMMM yyyy";

		String formattedDate = new SimpleDateFormat(format).format(c.getTime());
		// Lower-casing with English rules turns "PM" and month names into lower case.
		return formattedDate.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Make differ friendly time to string
	 *
	 * @param time Long time in milliseconds value
	 */
	public static String getFriendlyTimeDiffer(long time, Context context) {
		long currentTimestamp = System.currentTimeMillis();

		Date date = new Date(time);
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		Date currentDate = new Date(currentTimestamp);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(currentDate);

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);

		int currentYear = c2.get(Calendar.YEAR);
		int currentMonth = c2.get(Calendar.MONTH);
		int currentDay = c2.get(Calendar.DATE);

		// if no difference return just time
		if (year == currentYear) {
			if (month == currentMonth) {
				if (day == currentDay) {
					// only return time
					String format;
					format = Configuration.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					return sdf.format(c.getTime()).toLowerCase(Locale.ENGLISH);
				} else {
					// only return month + day
					return new SimpleDateFormat("dd MMMM").format(c.getTime()).toLowerCase(Locale.ENGLISH);
				}
			} else {
				return new SimpleDateFormat("dd MMMM").format(c.getTime()).toLowerCase(Locale.ENGLISH);
			}
		} else {
			// show month + day + year
			return new SimpleDateFormat("MMMM dd, yyyy").format(c.getTime()).toLowerCase(Locale.ENGLISH);
		}
	}

	/**
	 * Convert view to Bitmap object
	 *
	 * @param v View
	 * @return Bitmap object
	 */
	public static Bitmap getLayoutScreenShot(View v) {
		// The view must already have a positive width and height, because createBitmap rejects
		// zero sizes; ARGB_8888 uses four bytes per pixel.
		Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		v.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * get Levenshtein Distance
	 *
	 * @param s1 source
	 * @param s2 target
	 * @return int edit distance
	 */
	public static int getLevenshteinDistance(String s1, String s2) {
		// costs[i][j] holds the distance between the first i characters of s1 and the first j of
		// s2, so memory grows with the product of the two lengths.
		int[][] costs = new int[s1.length() + 1][s2.length() + 1];

		// Row 0 and column 0 are the cost of inserting or deleting every character up to that
		// point.
		for (int i = 1; i <= s1.length(); i++)
			costs[i][0] = i;
		for (int i = 1; i <= s2.length(); i++)
			costs[0][i] = i;

		for (int i = 1; i <= s1.length(); i++)
			for (int j = 1; j <= s2.length(); j++) {
				int compare = s1.charAt(i - 1) == s2.charAt(j - 1) ? 0 : 1;
				// Takes the smallest of deletion, insertion and substitution, where substitution
				// is free for matching characters; "kitten" against "sitting" ends at 3.
				costs[i][j] = Math.min(Math.min(costs[i - 1][j] + 1, costs[i][j - 1] + 1), costs[i - 1][j - 1] + compare);
			}

		return costs[s1.length()][s2.length()];
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}


	public static String getQuery(Context context, String queryTemplate, String term) {
		String specialCharacter = Configuration.getSpecialCharacter(context);
		String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);

		String query = "";
		// special character start in the beginning
		if (Configuration.getFilterMode(context) == 1)
			query = String.format(queryTemplate, DatabaseUtils.sqlEscapeString("%" + term + " "));
		else
			query += String.format("%s UNION ALL %s",
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString(specialCharacterBeginning + term + "%")),
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("% " + term + "%")));

		return query;
	}

	public static String getQueryFts3(Context context, String queryTemplate, String term) {
		String specialCharacter = Configuration.getSpecialCharacter(context);
		String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);


		String processQuery = "";
		boolean lastChartIsSpace = false;
		// Tokenizes like generateSearchTitle: "ab c" becomes "a b S S c". Here the separating
		// space depends on the index instead of a letter flag, and a leading space in term gives a
		// leading " S S ".
		for (int i = 0; i < term.length(); i++) {
			char character = term.charAt(i);
			if (character == ' ') {
				if (!lastChartIsSpace) {
					processQuery += " " + specialCharacter + " " + specialCharacter + " ";
					lastChartIsSpace = true;
				}

			} else {
				if ((i != 0) && !lastChartIsSpace)
					processQuery += " " + term.charAt(i);
				else
					processQuery += term.charAt(i);
				lastChartIsSpace = false;
			}
		}

		String query = "";
		// special character start in the beginning
		if (Configuration.getFilterMode(context) == 1)
			query += String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + processQuery + " " + specialCharacter + "\""));
		else
			query += String.format("%s UNION ALL %s",
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + specialCharacterBeginning + processQuery + "\"")),
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + specialCharacter + " " + processQuery + "\"")));

		return query;
	}

	public static String getQueryFts3_v2(Context context, String queryTemplate, String term) {
		String specialCharacter = Configuration.getSpecialCharacter(context);
		String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);


		String processQuery = "";
		boolean lastChartIsSpace = false;
		for (int i = 0; i < term.length(); i++) {
			char character = term.charAt(i);
			if (character == ' ') {
				if (!lastChartIsSpace) {
					processQuery += " " + specialCharacter + " " + specialCharacter + " ";
					lastChartIsSpace = true;
				}

			} else {
				if ((i != 0) && !lastChartIsSpace)
					processQuery += " " + term.charAt(i);
				else
					processQuery += term.charAt(i);
				lastChartIsSpace = false;
			}
		}

		String query = "";

		WordGenerator.FilterSourceItem filterSourceItem = null;
		int indexFilter;
		// Finds the FILTER entry by indexOf with a new SourceItem of type FILTER, so the match
		// depends on SourceItem.equals; a null list or no match leaves filterSourceItem null.
		if (WordGenerator.SearchSourceGenerator.sourceItems != null && (indexFilter = WordGenerator.SearchSourceGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FILTER))) > -1)
			filterSourceItem = (WordGenerator.FilterSourceItem) WordGenerator.SearchSourceGenerator.sourceItems.get(indexFilter);

		// special character start in the beginning
		if (filterSourceItem != null && filterSourceItem.matchCriteriaType == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH)
			query += String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + processQuery + " " + specialCharacter + "\""));
		else
			query += String.format("%s UNION ALL %s",
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + specialCharacterBeginning + processQuery + "\"")),
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("\"" + specialCharacter + " " + processQuery + "\"")));

		return query;
	}

	public static String getQuery_v2(Context context, String queryTemplate, String term) {
		String specialCharacter = Configuration.getSpecialCharacter(context);
		String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);

		String query = "";
		WordGenerator.FilterSourceItem filterSourceItem = null;
		int indexFilter;
		// The same filter lookup as getQueryFts3_v2, feeding the % patterns of getQuery instead of
		// Configuration's filter mode.
		if (WordGenerator.SearchSourceGenerator.sourceItems != null && (indexFilter = WordGenerator.SearchSourceGenerator.sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FILTER))) > -1)
			filterSourceItem = (WordGenerator.FilterSourceItem) WordGenerator.SearchSourceGenerator.sourceItems.get(indexFilter);

		// special character start in the beginning
		if (filterSourceItem != null && filterSourceItem.matchCriteriaType == WordGenerator.SearchSourceGenerator.MATCH_CRITERIA_TYPE.END_WITH)
			query = String.format(queryTemplate, DatabaseUtils.sqlEscapeString("%" + term + " "));
		else
			query += String.format("%s UNION ALL %s",
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString(specialCharacterBeginning + term + "%")),
					String.format(queryTemplate, DatabaseUtils.sqlEscapeString("% " + term + "%")));

		return query;
	}

	/**
	 * Looks up a string resource by its name
	 *
	 * @param resourceName String resource name without @string/
	 * @return the string, or an empty string if it doesn't exist
	 */
	public static String getStringResourceByName(Context context, String resourceName) {
		if (context == null)
			return "";
		String packageName = context.getPackageName();
		// getIdentifier returns 0 for an unknown name, and getString(0) throws NotFoundException,
		// which is mapped to "".
		int resId = context.getResources().getIdentifier(resourceName, "string", packageName);
		try {
			return context.getString(resId);
		} catch (Resources.NotFoundException ex) {
			return "";
		}
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * Go to notification settings activity
	 *
	 * @param channel_id channel id , set to null for the app notification settings
	 */
	public static void goToNotificationSettings(String channel_id, Context context) {
		Intent intent = new Intent();
		if (android.os.Build.VERSION.SDK_INT >= 28) {
			// From API 28 the new-task flag is added, which is needed when context is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A null channel_id opens the app-wide page; otherwise the page for that channel.
			if (channel_id != null) {
				intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel_id);
			} else
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // for android o
			if (channel_id != null) {
				intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel_id);
			} else
				intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			// API 25 has no channels, so channel_id is ignored.
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		} else {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			// Below API 25 the package and uid go under the literal keys "app_package" and
			// "app_uid".
			intent.putExtra("app_package", context.getPackageName());
			intent.putExtra("app_uid", context.getApplicationInfo().uid);
		}
		context.startActivity(intent);
	}

	/**
	 * Init what's new dialog and display it on version changed .
	 *
	 * @param activity activity
	 * @param result   result if dialog showed on this call or not
	 */
	public static void initWhatsNewDialog(Activity activity, ShowedResult result) {
		final SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
		// A missing stored version reads as 0 and is treated as a first install.
		int oldVersionNumber = prefs.getInt(VERSION_KEY, 0);
		int thisVersionNumber = 0;
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			// If the package lookup fails the version stays 0, and that 0 is stored, so the next
			// start takes the install path again.
			thisVersionNumber = pi.versionCode;
		} catch (Exception e) {
			// ignored
		}
		final int currentVersionNumber = thisVersionNumber; // for inner class

		// Shows on a first install when the install option is on, or when the version code has
		// risen and the update option is on. Stored 5, current 6 and update option on schedules
		// the dialog; stored 6 and current 6 does not.
		if ((oldVersionNumber == 0 && Configuration.showWhatsNewDialogOnInstallStartup(activity)) || (oldVersionNumber != 0 && currentVersionNumber > oldVersionNumber && Configuration.showWhatsNewDialogOnUpdateStartup(activity))) {
			// Set before the delay, so the caller gets the outcome at once even though the dialog
			// appears 1.3 s later.
			result.setShowed(true);

			// Create Timer which task to call after 1.3 second
			// waiting startup process
			final Timer myTimer = new Timer();
			// The TimerTask runs on the Timer's background thread, so the dialog is posted to the
			// UI thread with runOnUiThread.
			myTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// show popup
								showWhatsNewDialog(activity);
							}
						});

						// update version number
						SharedPreferences.Editor ed2 = prefs.edit();
						// The version is stored only when the timer fires, so leaving within the
						// 1.3 s delay keeps the old value and the dialog is scheduled again on the
						// next start.
						ed2.putInt(VERSION_KEY, currentVersionNumber);
						ed2.apply();
					}
					// one-shot: ends the timer's thread
					myTimer.cancel();
				}
			}, 1300);

		} else {
			result.setShowed(false);

			// update version number
			SharedPreferences.Editor ed = prefs.edit();
			// Stored even when nothing is shown, so the next update is compared against this
			// version.
			ed.putInt(VERSION_KEY, currentVersionNumber);
			ed.apply();
		}

	}

	//------------------------------------------------------

	public static boolean isEmulator() {
		// Returns true when any Build field matches one of the listed emulator markers; a real
		// device whose strings contain a marker also returns true.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.FINGERPRINT.contains("sdk_phone")
				|| Build.FINGERPRINT.contains("Emulator")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("sdk_phone")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("emulator")
				|| Build.MODEL.contains("Android SDK")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

	/**
	 * Chekc if internet available
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetworkAvailable = false;
		// A null context gives false; any exception from the connectivity service is recorded and
		// also leaves false.
		if (context == null)
			return isNetworkAvailable;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			isNetworkAvailable = activeNetwork != null && activeNetwork.isConnected();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		return isNetworkAvailable;
	}

	/**
	 * Checks if the given package is installed and enabled
	 *
	 * @param packageName Package name for check
	 * @param pm          Package Manager object
	 * @return package is enable or not
	 */
	public static boolean isPackageInstalled(String packageName, PackageManager pm) {
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

			// An installed but disabled package counts as not installed.
			return appInfo.enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Built-in way of converting a locale into its symbolic flag.
	 */
	public static String localeToEmoji(Locale locale) {
		Timber.v("locale: %s", locale);
		try {
			// Each uppercase ASCII letter of the two-letter region code is shifted into the
			// Unicode regional indicator block: for "DE", 'D' 0x44 − 0x41 + 0x1F1E6 = 0x1F1E9 and
			// 'E' becomes 0x1F1EA. A code shorter than two characters throws inside the try and
			// returns "".
			String countryCode = locale.getCountry();
			String nonLatinISO = new String(Character.toChars(Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6)) +
					new String(Character.toChars(Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6));
			return nonLatinISO;
		} catch (Exception e) {
			return "";
		}
	}

	private static String normalizeString(String str) {
		// NFD splits accented letters into a base letter plus combining marks, which \p{M} then
		// removes, so "é" becomes "e".
		return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * open the facebook page for review and supporting...
	 */
	public static void openFacebookPage(Context context) {
		try {
			// Opens the URI that Configuration returns for the support page; any failure, such as
			// no app to handle it, is only printed.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(Configuration.getFacebookSupportPageId(context))));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void openLink(Activity activity, final String link) {
		try {
			// Any failure, such as no handler for the URI, is only printed.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * open vk page for review and supporting ...
	 */
	public static void openVKPage(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(Configuration.getVKSupportPageId(context))));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void promptConfirmationDialog(int message, int title, final Context context, final boolean hideCheckbox, boolean cancelByConfig, final DialogInterface.OnClickListener listener) {
		// When the checkbox is offered, a true cancelByConfig or a stored "don't ask again" skips
		// the dialog and calls the listener directly with a null dialog and which 0. With
		// hideCheckbox true the dialog is always shown.
		if (!hideCheckbox && cancelByConfig) {
			listener.onClick(null, 0);
			return;
		}

		if (!hideCheckbox && !Configuration.isDisplayConfirmationDialogEnabled(context)) {
			listener.onClick(null, 0);
			return;
		}

		final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
		final CheckBox checkBox = new CheckBox(context);
		if (!hideCheckbox) {
			checkBox.setText(Html.fromHtml(context.getResources().getString(R.string.preference_confirmation_dialog_dont_ask_again)));
			alertDialogBuilder.setView(checkBox, 30, 10, 30, 10);
		}

		if (message != 0)
			alertDialogBuilder.setMessage(message);
		if (title != 0)
			alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!hideCheckbox)
					Configuration.setDisplayConfirmationDialogEnable(!checkBox.isChecked(), context);
				listener.onClick(dialog, which);
			}
		});
		alertDialogBuilder.setNegativeButton(android.R.string.no, null);

		// context must be an Activity or the cast throws; errors from show are recorded.
		if (!((Activity) context).isFinishing()) {
			try {
				alertDialogBuilder.show();
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}

		}

	}

	/**
	 * Open google play page cause review and rate the app .
	 */
	public static void rateApp(Activity activity) {
		// The market: scheme opens a store app; if none handles it, the web store page is started
		// instead, and that second start is not guarded.
		Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
		}
	}

	/**
	 * Checks whether the rate dialog should be shown
	 *
	 * @param age                    minimum days since install
	 * @param minLaunchesUntilPrompt minimum number of launches
	 */
	public static boolean rateThisAp_ShouldShowRateDialog_Fixed(Context context, int age, int minLaunchesUntilPrompt) {

		// An absent install date is epoch 0, so in that case only the launch count decides.
		final SharedPreferences prefs = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
		Date firstLaunchDate = new Date(prefs.getLong("rta_install_date", 0));
		int launchTimes = prefs.getInt("rta_launch_times", 0);

		// Both thresholds must be met; age 3 needs 3 × 86,400,000 = 259,200,000 ms since install.
		if (launchTimes >= minLaunchesUntilPrompt) {
			// check the age of app
			return (new Date().getTime() - firstLaunchDate.getTime() >= age * 24 * 60 * 60 * 1000L);
		}

		return false;
	}

	/**
	 * Keeps the method from removal or renaming by code shrinking. It shows a non-cancelable
	 * dialog whose only button opens the store page for packageName, with the same web fallback as
	 * rateApp.
	 */
	@Keep
	public static void sad(Context context, String title, String msg, final String packageName) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
		if (msg != null)
			mBuilder.setMessage(msg);
		if (title != null)
			mBuilder.setTitle(title);
		// Back presses and outside taps do not close it, so OK is the only way out.
		mBuilder.setCancelable(false);
		mBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					context.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});

		// context must be an Activity or the cast throws.
		if (!((Activity) context).isFinishing()) {
			// show dialog
			try {
				mBuilder.show();
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	public static void saveSharedImage(Context context, Bitmap sendBitmap, String dataName) {
		try {
			String packageName = context.getPackageName();
			// Writes <external storage>/<package name>/<dataName>.png. mkdir creates one level
			// only; failures are recorded.
			File folder = new File(Environment.getExternalStorageDirectory(), packageName);

			if (!folder.exists()) {
				folder.mkdir();
			}

			// An existing file with the same name is overwritten; PNG is lossless, so the quality
			// value has no effect.
			try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(folder, dataName + ".png")))) {
				sendBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			}
		} catch (IOException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public static void setForceShowIcon(PopupMenu popupMenu) {
		try {
			// Finds the declared field named "mPopup" on the PopupMenu's runtime class and,
			// through reflection, calls setForceShowIcon(true) on the helper it holds so items
			// show their icons. If no such field exists nothing happens, and any Throwable is
			// printed.
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Share selected text
	 *
	 * @param textToShare source text
	 * @param start       for substring parameter
	 * @param end         for substring parameter
	 * @param context     application context
	 */
	public static void share(String textToShare, int start, int end, Context context) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		try {
			// The range is used only when 0 ≤ start ≤ end ≤ length; otherwise the whole text is
			// shared. "hello world" with 0 and 5 shares "hello".
			if ((start >= 0) && (end >= 0) && (start <= textToShare.length()) && (end <= textToShare.length()) && start <= end)
				textToShare = textToShare.substring(start, end);

		} catch (Exception e) {
			// ignored error
		}

		// add app link on share text
		String additionalData = Configuration.includeAppLinkOnShareData(context) ? "\n\n" + context.getResources().getString(R.string.app_name) + "\n" + "https" + "://play.google.com/store/apps/details?id=" + context.getPackageName() : "";

		// When Configuration enables it, the text ends with a blank line, the app name and the
		// store link.
		shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare + additionalData);

		context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
	}

	/**
	 * Share cleaned text
	 *
	 * @param textToShare clean text
	 * @param activity    activity context
	 */
	public static void shareCleanData(String textToShare, Activity activity) {
		// Any failure, such as no target for the chooser, is swallowed.
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
			activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share)));
		} catch (Exception e) {
		}
	}

	public static void showDialog(Activity activity,String title,String message,final Callback callback){
		// A null activity returns at once; the OK button calls callback only when it is non-null,
		// and errors from show are ignored.
		if (activity==null)
			return;

		MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
		if (title != null)
			dialogBuilder.setTitle(title);

		if (message != null)
			dialogBuilder.setMessage(message);

		dialogBuilder.setPositiveButton(android.R.string.ok,
				(dialogInterface, i) -> {
					if (callback != null) {
						callback.onPositive();
					}
				});

		final Dialog dialog = dialogBuilder.create();
		// show dialog
		try {
			dialog.show();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Shows a snack bar message with a close action
	 *
	 * @param view     Root view's for showing snack bar
	 * @param message  Message String
	 * @param listener Close status listener
	 */
	public static void showSnackMessage(View view, String message, final View.OnClickListener listener) {
		try {
			// A long snackbar whose close action calls listener when one is given; any exception,
			// such as no suitable parent view, is ignored.
			Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
			snackbar.setAction(R.string.snackbar_close_text, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onClick(v);
				}
			}).show();
		} catch (Exception e) {
			// ignored error
		}
	}

	public static void showTextToSpeechErrorDialog(Activity activity, View view) {
		// The action starts the text-to-speech settings screen by its action string, and that
		// start is not guarded.
		Snackbar.make(activity, view, "Voice data is missing. Please download and try again.", Snackbar.LENGTH_LONG)
				.setAction(R.string.about_ok, v -> activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS")))
				.show();
	}

	public static String clearSearchText(String text, Context context, Locale locale) {
		String result;
		// Order: lower-case with the locale, the replacer map, optional accent stripping, then
		// removal of non-alphanumerics and trim. "Café!" with normalization goes "café", "cafe",
		// "cafe"; without it the precomposed "é" is a letter and stays.
		result = text.toLowerCase(locale);

		// replace chars based replace maps
		for (Map.Entry<Character, Character> entry : Configuration.getReplacerMaps(context).entrySet()){
			result = result.replace(entry.getKey(), entry.getValue());
		}

		if (Configuration.isNormalizeText(context))
			result = normalizeString(result);

		result = result.replaceAll("[^\\p{L}\\p{N} ]+", "").trim();

		return result;

	}

	public static void trackEvent(String category, String _action, String label, int value) {

	}

	public static void trackEvent(String category, String _action, String label, long value) {

	}

	public static void showSnackMessage(View view, int message, final View.OnClickListener listener) {
		// Same as the String overload but takes a string resource id and has no try around it.
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(R.string.snackbar_close_text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
			}
		}).show();
	}

	/**
	 * For showing What's News Info For Every This Version.
	 *
	 * @param activity activity
	 */
	public static void showWhatsNewDialog(final Activity activity) {
		if (activity == null)
			return;

		String dialogTitle = activity.getString(R.string.action_whats_new);

		String dialogText = activity.getString(R.string.whatsnew);
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			// The whatsnew resource is a format string whose %s receives "versionName
			// (versionCode)", for example "2.1 (21)"; if the lookup fails the raw template is
			// shown.
			dialogText = String.format(dialogText, pi.versionName + " (" + pi.versionCode + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		final AlertDialog.Builder ad = new MaterialAlertDialogBuilder(activity)
				.setTitle(dialogTitle)
				.setMessage(Html.fromHtml(dialogText))
				.setNegativeButton(R.string.preference_rate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Helper.rateApp(activity);
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		final AlertDialog dialog = ad.create();

		// show dialog
		try {
			// Shown before looking up the message view, which exists only once the dialog content
			// is created.
			dialog.show();
		} catch (Exception ignore) {
		}

		// fix html links for using click listeners and making them clickable!
		try {
			final TextView messageView = dialog.findViewById(android.R.id.message);
			// Link movement makes anchors in the HTML message clickable; a missing view is
			// ignored.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			//ignored error
		}
	}

	public static void submitIdea(final Context context) {
		if (context == null)
			return;
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:" + Configuration.getDeveloperContactEmail(context))); // only email apps should handle this

		String subject = context.getString(R.string.submit_idea_feedback_about) + " (" + context.getString(R.string.app_name) + ")";
		i.putExtra(Intent.EXTRA_SUBJECT, subject);

		String versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String emailTempleText = context.getString(R.string.submit_idea_feedback_body_temple);

		i.putExtra(Intent.EXTRA_TEXT, emailTempleText);

		// Starts only if some app resolves the intent; otherwise a short toast is shown.
		if (i.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(i);
		} else {
			Toast.makeText(context, R.string.preference_text_not_found_email_apps, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mutable holder that initWhatsNewDialog uses as an out-parameter to report whether the dialog
	 * was scheduled.
	 */
	public static class ShowedResult {
		private boolean showed;

		public ShowedResult(boolean showed) {
			this.showed = showed;
		}

		public boolean isShowed() {
			return showed;
		}

		public void setShowed(boolean showed) {
			this.showed = showed;
		}
	}

	/**
	 * Called from showDialog's OK button.
	 */
	public interface Callback {
		void onPositive();
	}


	/**
	 * Share app , create intent and start activity
	 */
	public static void share(Activity activity, String appLinkMessage) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		Resources resources = activity.getResources();
		// The text is the app name, a space, and the store link for this package.
		shareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.action_share)));
	}

	/**
	 * Share text followed by the app name and store link
	 */
	public static void share(String textToShare, Activity activity) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Always appends the app name and store link, while the Context overload checks
		// Configuration first.
		shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare + "\n\n" + activity.getResources().getString(R.string.app_name) + "\n" + "https" + "://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share)));
	}
}
