/*
 * A single-method callback interface; implementers handle onSuccess.
 */
package com.bravolor.mainmodel.ad

interface InterstitialAdEvent {
    fun onSuccess()
}
