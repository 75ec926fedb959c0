/*
 * Robolectric tests that take MainActivity through its full startup and check three things: its
 * binding's root is the single content child, getDialogFrameLayout returns the bound dialog frame,
 * and the theme's colorPrimary follows the night_mode_enabled preference.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bravolor.mainmodel.helper.BravolorReferenceManager;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolves colorPrimary through the activity's own theme, so it reflects whichever theme the
     * activity applied.
     */
    private static int primaryColorOf(Activity activity) {
        return Helper.getColorFromAttr(activity, R.attr.colorPrimary);
    }

    @Test
    public void startsWithItsContentViewAndTheDayTheme() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the view that was handed to setContentView.
        assertSame(activity.binding.getRoot(), content.getChildAt(0));
        assertSame(activity.binding.dialogFrameLayout, activity.getDialogFrameLayout());
        assertEquals(ContextCompat.getColor(activity, R.color.primary_color), primaryColorOf(activity));
    }

    @Test
    public void startsWithTheNightThemeWhenNightModeIsOn() {
        // commit writes synchronously, so the preference is already stored when the activity is
        // built and picks its theme.
        BravolorReferenceManager.getSystemDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("night_mode_enabled", true).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ContextCompat.getColor(activity, R.color.primary_color_dark), primaryColorOf(activity));
    }
}
