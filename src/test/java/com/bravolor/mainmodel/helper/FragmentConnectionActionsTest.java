/*
 * Starts MainActivity under Robolectric and attaches the flashcard player inside the dialog frame,
 * with the quiz and listening players added by tag alone. The tests then check three things: how a
 * start-page choice made from one screen's menu reaches the other screens through sendProcess, how
 * the tab dialog writes page visibility into Configuration, and how premium type and a purchase
 * each write the application-wide ads flag. Menu state is read only after invalidating and idling
 * the main looper, so the menu reflects Configuration as it stands at that moment.
 */
package com.bravolor.mainmodel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MyApplication;
import com.bravolor.mainmodel.billing.PremiumType;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer;
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer;
import com.bravolor.mainmodel.screen.training.quiz.QuizPlayer;
import com.bravolor.model.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens' shared options menu and action dispatch, hosted by MainActivity. Only the
 * FlashcardPlayer has a view, so it is the one screen whose items are in the activity's menu; the
 * quiz and listening players take part in sendProcess only.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentConnectionActionsTest {
    /**
     * Kept so the tab test can see that a restart swaps the activity instance that
     * controller.get() returns.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FlashcardPlayer flashcard;
    private QuizPlayer quiz;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Each player gets an empty Set, because these tests read only menus and action dispatch.
        flashcard = FlashcardPlayer.newInstance(new Set());
        quiz = QuizPlayer.newInstance(new Set());
        // commitNow attaches all three fragments synchronously; only the flashcard gets a
        // container, so only it inflates a view.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.dialog_frame_layout, flashcard)
                .add(quiz, "quiz")
                .add(ListeningPlayer.newInstance(new Set()), "listening")
                .commitNow();
        // Runs work the fragments posted while attaching, so menus exist before any test reads
        // them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Invalidating and idling rebuilds the activity's options menu from current Configuration; the
     * returned item is null if the id is absent from that menu.
     */
    private MenuItem activityItem(int id) {
        activity.invalidateMenu();
        idle();
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    @Test
    public void startPageChoiceIsStoredCheckedAndUncheckedOnTheOtherScreensOnly() {
        // With 102 stored, the assertions below expect the quiz item checked and the flashcard
        // item unchecked, so 102 acts here as the quiz screen's page.
        Configuration.setDefaultStartPage(activity, 102);
        // The quiz screen has no view, so its item comes from a menu built for it alone.
        Menu quizMenu = new PopupMenu(activity, flashcard.requireView()).getMenu();
        // Calling onCreateMenu directly fills the standalone menu as the quiz screen would, and
        // the quiz keeps this item so later actions can update it.
        quiz.onCreateMenu(quizMenu, activity.getMenuInflater());
        MenuItem quizItem = quizMenu.findItem(R.id.set_default_start_page);
        MenuItem flashcardItem = activityItem(R.id.set_default_start_page);
        assertTrue(quizItem.isChecked());
        assertFalse(flashcardItem.isChecked());

        // The click stores the flashcard screen's page, 101, and sends the change on, which
        // unchecks the quiz screen's item.
        shadowOf(activity).clickMenuItem(R.id.set_default_start_page);

        assertEquals(101, Configuration.getDefaultStartPage(activity));
        // The sender skips its own action, so its item stays checked.
        assertTrue(flashcardItem.isChecked());
        assertFalse(quizItem.isChecked());
    }

    @Test
    public void receiveActionUnchecksTheStartPageOnlyForAnotherScreensChange() {
        // 101 is the value the flashcard item stored above, so its item starts checked.
        Configuration.setDefaultStartPage(activity, 101);
        MenuItem startPage = activityItem(R.id.set_default_start_page);
        assertTrue(startPage.isChecked());
        // Every action type other than ChangeDefaultStartPage, each built with 102 first and null
        // or small numbers for the rest; none of them may clear the check.
        Action[] others = {new Action.AddFavorite(102, null), new Action.DeleteFavorite(102, 1),
                new Action.AddHistoryItem(102, null), new Action.AddBookmark(102, null),
                new Action.DeleteBookmarkItem(102, 1, 2), new Action.AddNote(102, null),
                new Action.UpdateNote(102, null), new Action.DeleteNote(102, null),
                new Action.EditItemDescription(102, null), new Action.UpdateItemDescription(102, null),
                new Action.RestoreItemDescription(102, null), new Action.DeleteItem(102, 1),
                new Action.UpdateViews(102), new Action.ClearHistory(102), new Action.AddBookmarkItem(102, null),
                new Action.DeleteBookmarkItems(102, 1), new Action.DeleteBookmark(102, 1),
                new Action.UpdateBookmark(102, null), new Action.ClearBookmarkItems(102),
                new Action.HideSearchViewKeyboard(102), new Action.ClearNotes(102), new Action.ClearFavorites(102),
                new Action.ClearBookmark(102), new Action.FinishAdControllerUpdate(102, null),
                new Action.ChangeClipboard(102), new Action.StartAppAdsUpdate(102),
                new Action.FinishAppAdsUpdate(102, null), new Action.ShowCategoryItems(102, null),
                new Action.CloseDescription(102)};
        for (Action action : others) activity.sendProcess(action);
        assertTrue(startPage.isChecked());

        // 103 differs from the flashcard screen's 101, so its start-page item must uncheck.
        activity.sendProcess(new Action.ChangeDefaultStartPage(103));

        assertFalse(startPage.isChecked());
    }

    @Test
    public void organizeTabsStoresTheChosenVisibilityAndRestarts() {
        // Hiding page 5 first lets the dialog prove that it reads stored visibility, because that
        // row opens unchecked.
        Configuration.setPageVisibility(activity, 5, false);
        // The menu item shows a DialogFragment under the tag below, and idle lets the show
        // transaction run.
        shadowOf(activity).clickMenuItem(R.id.menu_organize_tabs);
        idle();
        DialogFragment tabs = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tab_visibility_fragment_manager");
        AlertDialog dialog = (AlertDialog) tabs.requireDialog();
        ListView list = dialog.getListView();
        // Rows: 2 history, 3 favorite, 5 bookmark, 8 note.
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(2));

        // Clicking row 0 toggles the history page off; the positive button then writes all four
        // rows and restarts the activity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(Configuration.getPageVisibility(activity, 2));
        assertTrue(Configuration.getPageVisibility(activity, 3));
        assertFalse(Configuration.getPageVisibility(activity, 5));
        assertTrue(Configuration.getPageVisibility(activity, 8));
        // A different instance from the controller shows the activity was recreated, and the
        // recreated one does not reopen the dialog.
        assertNotSame(activity, controller.get());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tab_visibility_fragment_manager"));
    }

    @Test
    public void premiumTypeAndPurchaseShareTheAppWideAdsRemovedFlag() {
        // Standard premium sets the standard flag, removes ads for the activity and sets the
        // application-wide flag as well.
        activity.setPremium(PremiumType.Standard.INSTANCE);
        assertTrue(activity.isStandardUser() && !activity.isProUser() && activity.isAdsRemoved());
        assertTrue(MyApplication.isAdRemoved());
        activity.setPremium(PremiumType.Pro.INSTANCE);
        assertTrue(activity.isProUser() && !activity.isStandardUser());

        // Setting the purchase flag and then clearing premium leaves the application flag set to
        // false by the later call.
        activity.setAdsRemovedWithIAP(true);
        activity.setPremium(null);

        // The last writer decides the app-wide flag; a purchase alone does not count as premium.
        assertFalse(MyApplication.isAdRemoved());
        assertFalse(activity.isAdsRemoved());
        assertTrue(activity.isAdsRemovedWithIAP());
        // Writing the purchase flag again makes it the last writer, so the application-wide flag
        // turns true.
        activity.setAdsRemovedWithIAP(true);
        assertTrue(MyApplication.isAdRemoved());
    }
}
