/*
 * Four singleton key states; being sealed, a when over them can be exhaustive.
 */
package com.bravolor.mainmodel.helper.wordle

class KeyboardBuilder {

    sealed class KeyboardState {
        object Default : KeyboardState()
        object Absent : KeyboardState()
        object Present : KeyboardState()
        object Correct : KeyboardState()
    }
}
