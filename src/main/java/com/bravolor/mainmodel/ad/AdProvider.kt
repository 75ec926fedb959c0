/*
 * Base ad provider whose methods are do-nothing defaults: loads and shows are no-ops,
 * bannerAdIsShown is false, getBannerAdView is null and mapError returns 0. Subclasses override
 * only what their network uses.
 */
package com.bravolor.mainmodel.ad

import android.view.View

open class AdProvider {

    /**
     * getSourceType throws UninitializedPropertyAccessException if it is called before
     * setSourceType.
     */
    private lateinit var sourceType: AdSourceType
    open fun getSourceType(): AdSourceType = sourceType
    open fun setSourceType(type: AdSourceType) { sourceType = type }
    open var adListener = AdListener()

    open fun initialize(){}
    open fun loadBannerAd(){}
    open fun bannerAdIsShown(): Boolean {
        return false
    }
    open fun getBannerAdView(): View? = null
    open fun initBannerAd(){}
    open fun loadInterstitialAd(){}
    open fun showInterstitialAd(event: InterstitialAdEvent?){}
    open fun showRewardedAd(event: RewardedAdEvent?){}
    open fun destroy(){}
    open fun mapError(code: Int): Int {
        return 0
    }
}
