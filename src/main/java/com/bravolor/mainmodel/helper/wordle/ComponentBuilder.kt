/*
 * Builds a grid of WordleLetterItem cells inside mainView, then changes each cell's text, text
 * color and item type by row and column, either at once or through AnimationUtils animations.
 * build() must run after letterCount and mainView are set, because every update method only
 * searches letterDataHolderList, which build() fills. Until then, updates find no cell and do
 * nothing. A tap on a cell shakes it and passes its row and column to onCellClicked.
 */
package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bravolor.mainmodel.extension.AnimationUtils
import com.bravolor.mainmodel.extension.margin

class ComponentBuilder(
    val context: Context
) {
    /**
     * Sets both the cells per row and the row count, since build makes letterCount + 1 rows: 5
     * gives 6 rows of 5 cells.
     */
    var letterCount : Int = 0
    var rowCount : Int = 0
    /**
     * Must be a ViewGroup because build casts it, and must be assigned before build or the
     * lateinit access throws.
     */
    lateinit var mainView : View
    lateinit var layoutInflater: LayoutInflater
    /**
     * Receives a tapped cell's row and column, always with an empty letter. The default does
     * nothing.
     */
    var onCellClicked : (row: Int, column: Int, letter: String) -> Unit = { x, y, z -> }

    /**
     * startDelay is handed to AnimationUtils to stagger cells. NoAnimation applies the change
     * directly.
     */
    sealed class Animation(val startDelay: Long) {
        object NoAnimation : Animation(startDelay = 0)
        class CardFlip(startDelay: Long = 0) : Animation(startDelay = startDelay)
        class Bounce(startDelay: Long = 0) : Animation(startDelay = startDelay)
    }

    /**
     * The letter field keeps its default: updates change the cell view, never the holder.
     */
    data class LetterDataHolder(
        val row: Int,
        val column: Int,
        val letter: String = "",
        val wordleLetterItem: WordleLetterItem,
    )

    sealed class LetterState {
        object Default : LetterState()
        object Pending : LetterState()
        object Correct : LetterState()
        object Present : LetterState()
        object Absent : LetterState()
    }

    /**
     * Filled row by row, so filtering by row yields cells in column order, which
     * setCharactersState relies on.
     */
    private val letterDataHolderList = mutableListOf<LetterDataHolder>()

    fun build() {
        // Clearing first stops repeated build calls from keeping holders for removed views.
        letterDataHolderList.clear()
        (mainView as ViewGroup).removeAllViews()
        // one row more than letters per word
        for (i in 0 .. letterCount) {
            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            linearLayout.orientation = LinearLayout.HORIZONTAL
            linearLayout.gravity = Gravity.CENTER
            for (j in 0 until letterCount) {
                val wordleLetterItem = WordleLetterItem(context)
                linearLayout.addView(wordleLetterItem)
                wordleLetterItem.margin(1f, 1f, 1f,1f)
                letterDataHolderList.add(LetterDataHolder(row = i, column = j, wordleLetterItem = wordleLetterItem))
                wordleLetterItem.root.setOnClickListener {
                    // This calls the private view-taking overload, not the callback property, so
                    // the cell shakes before the callback runs.
                    onCellClicked(wordleLetterItem, i, j)
                }
            }
            (mainView as ViewGroup).addView(linearLayout)
        }
        startIntroAnimation()
    }

    private fun startIntroAnimation() {

    }

    fun hideAllText() {
        letterDataHolderList.forEach { it.wordleLetterItem.setTextVisibility(View.INVISIBLE) }
    }

    fun showAllText() {
        letterDataHolderList.forEach { it.wordleLetterItem.setTextVisibility(View.VISIBLE) }
    }

    private fun onCellClicked(
        view: View, row: Int, column: Int
    ) {
        AnimationUtils.shake(view)
        onCellClicked(row, column, "")
    }

    // CHANGES FOR A COLUMN INSIDE A SPECIFIC ROW
    fun updateLetterState(
        character: String = "",
        row: Int,
        column: Int,
        state: LetterState,
        animate: Boolean = false
    ) {
        // A row or column outside the grid matches nothing, and the call is silently ignored.
        letterDataHolderList.firstOrNull { it.column == column && it.row == row }?.let {
            it.updateState(character, state, if (animate) Animation.Bounce() else Animation.NoAnimation)
        }
    }

    // CHANGES FOR A GIVEN ROW
    fun updateLetterState(
        characters: List<String>,
        row: Int,
        state: LetterState,
        animate: Boolean = false
    ) {
        letterDataHolderList.filter { it.row == row }.forEach { h ->
            val char = characters.getOrNull(h.column)
            // Columns past the end of characters are reset to Default with empty text and no
            // animation. For example, ["A","B"] on a 5-column row fills two cells and clears
            // three.
            updateLetterState(char ?: "", row, h.column, if (char != null) state else LetterState.Default, if (char != null) animate else false)
        }
    }

    fun LetterDataHolder.updateState(
        text: String? = null,
        state: LetterState? = null,
        animation: Animation
    ) {
        // Wrapped in a lambda so the animations can apply the change inside their own call. A null
        // text or state leaves that part unchanged.
        val block = {
            if(text != null) {
                wordleLetterItem.setText(text)
            }
            if(state != null) {
                // Each state maps to a text color plus an integer passed to setItemType.
                val ts = when(state) {
                    LetterState.Absent -> Pair(android.graphics.Color.WHITE, 2)
                    LetterState.Correct -> Pair(android.graphics.Color.WHITE, 1)
                    LetterState.Default -> Pair(android.graphics.Color.BLACK, 0)
                    LetterState.Present -> Pair(android.graphics.Color.WHITE, 3)
                    LetterState.Pending -> Pair(android.graphics.Color.BLACK, 4)
                }
                wordleLetterItem.setTextColor(ColorStateList.valueOf(ts.first))
                wordleLetterItem.setItemType(ts.second)
            }
        }
        when(animation) {
            is Animation.NoAnimation -> {
                block()
            }

            is Animation.CardFlip -> {
                AnimationUtils.cardFlip(wordleLetterItem, { block() }, startDelay = animation.startDelay)
            }

            is Animation.Bounce -> {
                AnimationUtils.bounce(wordleLetterItem, { block() }, startDelay = animation.startDelay)
            }
        }
    }

    fun shake(row: Int) {
        letterDataHolderList.filter { it.row == row }.forEach { h ->
            AnimationUtils.shake(h.wordleLetterItem)
        }
    }

    /**
     * Same lookup as the single-cell updateLetterState, but it animates with CardFlip instead of
     * Bounce.
     */
    fun setCharacterState(char: String, row: Int, column: Int, state: LetterState, animate: Boolean = false) {
        letterDataHolderList.firstOrNull { it.row == row && it.column == column }?.let { h ->
            h.updateState(char, state, if(animate) Animation.CardFlip() else Animation.NoAnimation)
        }
    }

    fun setCharactersState(word: String, row: Int, stateList: List<LetterState>, animate: Boolean = false) {
        // The index equals the column because of the list order. Missing letters become "" and
        // missing states become Default. With animate, each flip waits 600 ms per column, so
        // column 3 starts at 1800 ms.
        letterDataHolderList.filter { it.row == row }.forEachIndexed { index, h ->
            val char = word.getOrNull(index)?.toString() ?: ""
            val state = stateList.getOrNull(index) ?: LetterState.Default
            h.updateState(char, state, if(animate) Animation.CardFlip(startDelay = (index * 600).toLong()) else Animation.NoAnimation)
        }
    }
}
