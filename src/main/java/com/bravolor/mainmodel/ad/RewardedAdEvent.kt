/*
 * A two-method callback interface; implementers handle onRewarded and onError separately.
 */
package com.bravolor.mainmodel.ad

interface RewardedAdEvent {
    fun onRewarded()
    fun onError()
}
