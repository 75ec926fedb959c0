/*
 * Turns integer letter status codes into keyboard key states and grid letter states, via extension
 * functions on each state class's KClass, e.g. KeyboardState::class.fromLetterStatus(2) gives
 * Present.
 */
package com.bravolor.mainmodel.mapper

import com.bravolor.mainmodel.helper.wordle.ComponentBuilder
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import kotlin.reflect.KClass

/**
 * Codes 1, 2 and 3 map to Absent, Present and Correct; any other value, such as 0 or 7, falls back
 * to Default.
 */
fun KClass<KeyboardBuilder.KeyboardState>.fromLetterStatus(letterStatus: Int): KeyboardBuilder.KeyboardState {
    return when (letterStatus) {
        1 -> KeyboardBuilder.KeyboardState.Absent
        2 -> KeyboardBuilder.KeyboardState.Present
        3 -> KeyboardBuilder.KeyboardState.Correct
        else -> KeyboardBuilder.KeyboardState.Default
    }
}

// Both extensions erase to the same JVM signature, so this one needs its own JVM name.
@JvmName("fromLetterStatus_2")
fun KClass<ComponentBuilder.LetterState>.fromLetterStatus(letterStatus: Int): ComponentBuilder.LetterState {
    // Uses the same code table as the keyboard mapping above, so a key and a letter with one code
    // get matching states.
    return when (letterStatus) {
        1 -> ComponentBuilder.LetterState.Absent
        2 -> ComponentBuilder.LetterState.Present
        3 -> ComponentBuilder.LetterState.Correct
        else -> ComponentBuilder.LetterState.Default
    }
}
