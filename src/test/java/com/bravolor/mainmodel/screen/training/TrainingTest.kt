/*
 * Runs the training flow in MainActivity against a writable DatabaseHelper database filled with
 * raw SQL. ManagerV2 dialogs are opened in preview or create mode, a count is entered and run is
 * clicked, and the FlashcardPlayer that run places in the activity's dialog frame is then
 * inspected. Other tests round-trip Set subclasses through a Parcel and play a flashcard set
 * through to its Result screen. Each test instance builds its own activity in its field
 * initializers, and now is the current time in seconds, the unit the date columns get here.
 */
package com.bravolor.mainmodel.screen.training

import android.app.Dialog
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.screen.bookmark.BookmarkManagerAdapter
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer
import com.bravolor.model.R
import com.github.mikephil.charting.charts.PieChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The set dialog, the flashcard player and the result screen, hosted by MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val db = DatabaseHelper.newInstance(activity, null).writableDatabase
    private val now = (System.currentTimeMillis() / 1000).toInt()

    /**
     * args is passed as one array so each value binds to a ? placeholder.
     */
    private fun sql(statement: String, vararg args: Any) = db.execSQL(statement, args)

    /** Entries with ids 1, 2, 3 … and plain bodies "<title> body". */
    private fun entries(vararg titles: String) = titles.forEachIndexed { i, title ->
        sql("INSERT INTO entries (id, title, body, edited) VALUES (?, ?, ?, 1)", i + 1, title, "$title body".toByteArray())
    }

    /** Favorites whose dates grow with the id, so the last one is the newest. */
    private fun favorites(vararg titles: String) {
        entries(*titles)
        // The date is now − 100 + id, so ids 1–3 get now − 99, now − 98 and now − 97.
        for (id in 1..titles.size) sql("INSERT INTO favorites (item_id, date) VALUES (?, ?)", id, now - 100 + id)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(manager: ManagerV2): Dialog {
        // Idling after show lets the dialog fragment create its dialog before requireDialog.
        manager.show(activity.supportFragmentManager, ManagerV2.TAG)
        idle()
        return manager.requireDialog()
    }

    private fun preview(set: Set) = open(ManagerV2.newInstance(ManagerV2.MODE_PREVIEW, ManagerV2.TYPE_TRAINING, set))

    private fun run(dialog: Dialog, count: String) {
        dialog.findViewById<EditText>(R.id.count_edit_text).setText(count)
        dialog.findViewById<View>(R.id.run_button).performClick()
        idle()
    }

    /**
     * Null until a run has placed a player in the frame.
     */
    private fun player() = activity.supportFragmentManager.findFragmentById(R.id.dialog_frame_layout) as FlashcardPlayer?

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun text(fragment: Fragment?, id: Int) = text(fragment!!.requireView(), id)

    @Test
    fun favoritesPreviewRunsTheFlashcardPlayerInTheActivitysFrame() {
        favorites("apple", "banana", "cherry")
        val dialog = preview(Set.FavoriteSet())
        // The dialog reports 3 as the maximum, one per favorite.
        assertEquals(activity.getString(R.string.create_set_dialog_max_count, "3"), dialog.findViewById<TextView>(R.id.max_count).text.toString())

        // 2 is below the maximum of 3, so the set holds two cards.
        run(dialog, "2")

        assertFalse(dialog.isShowing)
        // A successful run dismisses the dialog and removes its fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag(ManagerV2.TAG))
        // Two cards, newest favorite first.
        assertEquals("1/2", text(player(), R.id.flashcard_progress))
        assertEquals("cherry", text(player(), R.id.flashcard_card))
    }

    @Test
    fun historyPreviewRunsWithTheSetsOwnWindow() {
        entries("old", "recent")
        // One view 10 days ago and one 2 days ago, so only the second falls inside a week.
        sql("INSERT INTO history (item_id, date) VALUES (1, ?), (2, ?)", now - 10 * 86400, now - 2 * 86400)

        // A count of 10 above the single match still plays just one card.
        run(preview(Set.HistorySet().apply { historyType = Set.HistorySet.TYPE_WEEK }), "10")

        val played = player()!!.requireArguments().getParcelable<Set>("set") as Set.HistorySet
        assertEquals(Set.HistorySet.TYPE_WEEK, played.historyType)
        // timeInterval is computed when the set runs, as about now minus seven days, so a 5-second
        // tolerance covers the time between the two clocks.
        assertTrue(Math.abs(played.timeInterval - (now - 7 * 86400)) < 5)
        assertEquals("1/1", text(player(), R.id.flashcard_progress))
        assertEquals("recent", text(player(), R.id.flashcard_card))
    }

    @Test
    fun runStaysOpenOnAZeroCountAndOnAnEmptySource() {
        val dialog = preview(Set.FavoriteSet())

        // Zero is rejected on the field itself and the dialog stays open.
        run(dialog, "0")
        assertEquals(activity.getString(R.string.the_count_can_not_be_zero),
            dialog.findViewById<EditText>(R.id.count_edit_text).error.toString())

        // With no favorites, run shows a toast instead of opening a player.
        run(dialog, "5")
        assertEquals(activity.getString(R.string.no_items_found), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(player())
    }

    @Test
    fun createModeShowsThePickedSourceAndSaveOnAnEmptyOneSaysNothingWasFound() {
        favorites("apple", "banana")
        val dialog = open(ManagerV2.newInstance(ManagerV2.MODE_CREATE_NEW, ManagerV2.TYPE_TRAINING))
        val spinner = dialog.findViewById<Spinner>(R.id.source_compat_spinner)

        // Random, Favorites, Bookmarks, History: every page is visible.
        spinner.setSelection(1, false)
        idle()
        assertEquals(activity.getString(R.string.create_set_dialog_max_count, "2"), dialog.findViewById<TextView>(R.id.max_count).text.toString())
        // The history options stay hidden while favorites is the source.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.history_source_layout).visibility)

        // Index 3 selects history, which is empty here, so the result text reports that nothing
        // was found and saving shows the same toast.
        spinner.setSelection(3, false)
        idle()
        assertEquals(activity.getString(R.string.creating_set_history_not_found), dialog.findViewById<TextView>(R.id.source_result_text_view).text.toString())
        dialog.findViewById<View>(R.id.save_button).performClick()

        assertEquals(activity.getString(R.string.creating_set_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setSubclassesComeBackFromAParcelWithTheirOwnFields() {
        // writeParcelable records the concrete class, so readParcelable with Set's loader restores
        // the subclass and its own fields.
        fun <T : Set> roundTrip(set: T): Set {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(set, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable<Set>(Set::class.java.classLoader)!!.also { parcel.recycle() }
        }

        val history = roundTrip(Set.HistorySet().apply { historyType = Set.HistorySet.TYPE_MONTH; timeInterval = 1234 }) as Set.HistorySet
        assertEquals(Set.HistorySet.TYPE_MONTH, history.historyType)
        assertEquals(1234, history.timeInterval)
        assertEquals(listOf(3, 5), (roundTrip(Set.BookmarkSet().apply { addBookmarkId(3); addBookmarkId(5) }) as Set.BookmarkSet).bookmarks)
        assertEquals(listOf(7), (roundTrip(Set.RandomSet().apply { addCategoryId(7) }) as Set.RandomSet).categories)
    }

    @Test
    fun bookmarkRowClickTogglesItsSelectionAndNarrowsTheSet() {
        entries("apple", "banana")
        // Each bookmark holds one item: Fruit holds apple and Other holds banana.
        sql("INSERT INTO bookmarks (id, title) VALUES (1, 'Fruit'), (2, 'Other')")
        sql("INSERT INTO bookmark_items (bookmark_id, item_id) VALUES (1, 1), (2, 2)")
        val dialog = preview(Set.BookmarkSet())
        val rows = dialog.findViewById<RecyclerView>(R.id.bookmark_recycler_view)
        val adapter = rows.adapter as BookmarkManagerAdapter
        // Row 0 is not a bookmark row, so Fruit sits at row 1.
        assertEquals("Fruit", text(rows.getChildAt(1), R.id.bookmark_title))
        assertEquals("1", text(rows.getChildAt(1), R.id.bookmark_items_count))

        rows.getChildAt(1).performClick()
        rows.getChildAt(2).performClick()
        rows.getChildAt(2).performClick()
        idle()

        // The first click selects "Fruit" and, through ManagerV2, clears "All"; two clicks leave "Other" off.
        assertTrue(adapter.selectedIds.get(1))
        assertFalse(adapter.selectedIds.get(0))
        assertFalse(adapter.selectedIds.get(2))
        assertTrue(rows.getChildAt(1).findViewById<CheckBox>(R.id.bookmark_checkbox).isChecked)
        assertFalse(rows.getChildAt(0).findViewById<CheckBox>(R.id.bookmark_checkbox).isChecked)

        // Only Fruit is selected, so the set holds apple alone.
        run(dialog, "10")
        assertEquals("1/1", text(player(), R.id.flashcard_progress))
        assertEquals("apple", text(player(), R.id.flashcard_card))
    }

    @Test
    fun playingToTheEndShowsTheResultAndItsRowsOpenTheDescription() {
        favorites("apple", "cherry", "banana")
        // Alphabetical order over three favorites gives apple, banana, cherry, and a count of 10
        // is capped at the three available.
        val player = FlashcardPlayer.newInstance(Set.FavoriteSet().apply { count = 10; order = Set.ORDER_ALPHABETICALLY })
        activity.supportFragmentManager.beginTransaction().replace(R.id.dialog_frame_layout, player).commitNow()
        val card = player.requireView().findViewById<TextView>(R.id.flashcard_card)
        assertEquals("apple", card.text.toString())
        // Tapping the card flips it from title to body.
        card.performClick()
        assertEquals("apple body", card.text.toString())

        // Knew apple, knew banana, did not know cherry: 2 of 3 gives 66.67%.
        for (button in listOf(R.id.flashcard_knew_it_button, R.id.flashcard_knew_it_button, R.id.flashcard_didn_t_know_button))
            player.requireView().findViewById<View>(button).performClick()
        idle()

        val result = player.childFragmentManager.findFragmentByTag(Result.TAG)!!.requireView()
        assertEquals("66.67%", result.findViewById<PieChart>(R.id.chart).centerText.toString())
        assertTrue(text(result, R.id.result_text_view).contains(activity.getString(R.string.flashcard_average_result)))
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(3, list.adapter!!.itemCount)

        // The unfamiliar-only filter leaves just cherry.
        result.findViewById<CheckBox>(R.id.show_only_unfamiliar_words_checkbox).isChecked = true
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("cherry", text(list.getChildAt(0), R.id.title))

        // Clicking a result row opens that entry's description in the activity.
        list.getChildAt(0).performClick()
        assertEquals("cherry", activity.findViewById<TextView>(R.id.description_title).text.toString())
    }
}
