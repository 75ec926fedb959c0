package com.bravolor.mainmodel.ad

/**
 * What an AdProvider reports about its banner. Every member does nothing by default, so a listener
 * overrides only what it needs.
 */
open class AdListener {
    open fun onAdLoadFailed(code: Int) {}
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onDestroy() {}
}
