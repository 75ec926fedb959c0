/*
 * Builds a five-letter ComponentBuilder grid inside a plain Activity and checks the row layout,
 * the staggered flip and pop animations that apply letters and LetterState colors, click reporting
 * for a cell, and the fromLetterStatus mapping shared by grid and keyboard states. Choreographer
 * frames are paused, so animations move only when idle advances the main looper clock in 10 ms
 * steps, which lets tests sample cells mid-animation.
 */
package com.bravolor.mainmodel.helper.wordle

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bravolor.mainmodel.helper.wordle.ComponentBuilder.LetterState
import com.bravolor.mainmodel.mapper.fromLetterStatus
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComponentBuilderTest {

    private lateinit var activity: Activity
    private lateinit var builder: ComponentBuilder

    @Before
    fun setUp() {
        // frames run only as the test advances the clock
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(grid)
        // letterCount and mainView must be set before build, which fills mainView with the rows.
        builder = ComponentBuilder(activity).apply { letterCount = 5; mainView = grid; build() }
    }

    /**
     * Rows are the direct children of mainView, and cells are the children of each row.
     */
    private fun cell(row: Int, column: Int) =
        ((builder.mainView as ViewGroup).getChildAt(row) as ViewGroup).getChildAt(column) as WordleLetterItem

    private fun text(row: Int, column: Int) =
        cell(row, column).findViewById<TextView>(R.id.wordle_letter_text)

    /**
     * Steps in 10 ms slices so every frame callback gets its turn; any amount under 10 ms advances
     * nothing.
     */
    private fun idle(millis: Long) = repeat((millis / 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    /**
     * The cell background is a GradientDrawable whose fill is compared with the resolved color
     * resource.
     */
    private fun assertCell(row: Int, column: Int, letter: String, background: Int, textColor: Int) {
        assertEquals(letter, text(row, column).text.toString())
        assertEquals(textColor, text(row, column).currentTextColor)
        val drawable = cell(row, column).root.background as GradientDrawable
        assertEquals(activity.getColor(background), drawable.color!!.defaultColor)
    }

    @Test
    fun buildMakesOneRowMoreThanLettersAndRebuildsCleanly() {
        // A second build must still leave 6 rows, not 12, so build removes the rows it made
        // before.
        builder.build()
        val grid = builder.mainView as ViewGroup
        assertEquals(6, grid.childCount)
        for (row in 0 until 6) assertEquals(5, (grid.getChildAt(row) as ViewGroup).childCount)
        val params = cell(5, 4).layoutParams as ViewGroup.MarginLayoutParams
        // A 1 dp margin converted by display density and truncated to whole pixels.
        assertEquals((1f * activity.resources.displayMetrics.density).toInt(), params.leftMargin)
    }

    @Test
    fun setCharactersStateFlipsEachLetterIntoItsStateInTurn() {
        val states = listOf(LetterState.Correct, LetterState.Absent, LetterState.Present, LetterState.Pending)
        // Four states for five letters: the fifth column falls back to the default colors.
        builder.setCharactersState("WORDS", 0, states, animate = true)
        // Nothing changes before the clock moves.
        assertEquals("", text(0, 0).text.toString())
        idle(1000)
        assertEquals("W", text(0, 0).text.toString())
        // After 1 s the first letter has flipped but the third has not, so the letters turn one
        // after another.
        assertEquals("", text(0, 2).text.toString())
        idle(5000)
        assertCell(0, 0, "W", R.color.wordle_letter_correct, Color.WHITE)
        assertCell(0, 1, "O", R.color.wordle_letter_absent, Color.WHITE)
        assertCell(0, 2, "R", R.color.wordle_letter_present, Color.WHITE)
        assertCell(0, 3, "D", R.color.wordle_letter_pending, Color.BLACK)
        assertCell(0, 4, "S", R.color.wordle_letter_default, Color.BLACK)
        // The flip ends with the cell back at zero rotation.
        assertEquals(0f, cell(0, 4).rotationX)
    }

    @Test
    fun updateLetterStateResetsColumnsPastTheCharacters() {
        // Without animate, row 1 is filled with HELLO at once, giving the update below something
        // to overwrite.
        builder.setCharactersState("HELLO", 1, List(5) { LetterState.Correct })
        builder.updateLetterState(listOf("A", "B", "C"), 1, LetterState.Pending, animate = true)
        // Columns past the three given letters are cleared at once, even in animated mode.
        assertCell(1, 3, "", R.color.wordle_letter_default, Color.BLACK)
        assertCell(1, 4, "", R.color.wordle_letter_default, Color.BLACK)
        // Columns that do get a letter keep the old one until their animation runs.
        assertEquals("H", text(1, 0).text.toString())
        idle(1000)
        assertCell(1, 0, "A", R.color.wordle_letter_pending, Color.BLACK)
        assertCell(1, 2, "C", R.color.wordle_letter_pending, Color.BLACK)
        // The pop animation ends at full scale.
        assertEquals(1f, cell(1, 2).scaleX)
    }

    @Test
    fun clickingACellReportsItsRowAndColumn() {
        var clicked: Triple<Int, Int, String>? = null
        builder.onCellClicked = { row, column, letter -> clicked = Triple(row, column, letter) }
        cell(2, 3).root.performClick()
        // An empty cell reports an empty letter.
        assertEquals(Triple(2, 3, ""), clicked)
    }

    @Test
    fun letterStatusMapsAlikeForKeyboardAndGrid() {
        // -1 and 4 lie outside 1–3, and 0 is the unset value; the expected lists map 1, 2 and 3 to
        // absent, present and correct and everything else to default, for both enums.
        val statuses = listOf(-1, 0, 1, 2, 3, 4)
        assertEquals(
            listOf(KeyboardBuilder.KeyboardState.Default, KeyboardBuilder.KeyboardState.Default,
                KeyboardBuilder.KeyboardState.Absent, KeyboardBuilder.KeyboardState.Present,
                KeyboardBuilder.KeyboardState.Correct, KeyboardBuilder.KeyboardState.Default),
            statuses.map { KeyboardBuilder.KeyboardState::class.fromLetterStatus(it) })
        assertEquals(
            listOf(LetterState.Default, LetterState.Default, LetterState.Absent,
                LetterState.Present, LetterState.Correct, LetterState.Default),
            statuses.map { LetterState::class.fromLetterStatus(it) })
    }
}
