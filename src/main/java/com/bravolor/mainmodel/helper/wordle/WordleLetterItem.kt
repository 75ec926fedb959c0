/*
 * Builds one grid cell by inflating wordle_letter_item into this FrameLayout and keeping
 * references to its root and text views. Callers then set the letter, its colour and its
 * visibility separately, and choose the background with an integer state.
 */
package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bravolor.model.R

/**
 * One cell of the letter grid: a letter on a background that shows the cell's state.
 */
class WordleLetterItem(context: Context) : FrameLayout(context) {

    val root: View
    private val letter: TextView

    init {
        // Passing true attaches the inflated layout to this view, so the lookups below search this
        // view's children.
        LayoutInflater.from(context).inflate(R.layout.wordle_letter_item, this, true)
        root = findViewById(R.id.wordle_letter_root)
        letter = findViewById(R.id.wordle_letter_text)
    }

    fun setTextVisibility(visibility: Int) {
        letter.visibility = visibility
    }

    fun setText(text: String) {
        letter.text = text
    }

    fun setTextColor(color: ColorStateList) {
        letter.setTextColor(color)
    }

    // 0 default, 1 correct, 2 absent, 3 present, 4 pending
    fun setItemType(type: Int) {
        // Any value outside 1 to 4, such as 0, 7 or a negative, falls to the default background.
        root.setBackgroundResource(
            when (type) {
                1 -> R.drawable.wordle_letter_correct
                2 -> R.drawable.wordle_letter_absent
                3 -> R.drawable.wordle_letter_present
                4 -> R.drawable.wordle_letter_pending
                else -> R.drawable.wordle_letter_default
            }
        )
    }
}
