/*
 * Adapts the Google Mobile Ads SDK to the AdProvider contract. It sets up the SDK, reads ad unit
 * IDs from remote config, builds an adaptive banner, and loads and shows interstitial and rewarded
 * ads. initialize() must run before the load and show methods, because the three unit ID fields
 * start null and would otherwise be passed as empty strings. Banner SDK events are forwarded to
 * the inherited adListener. Interstitial and rewarded flows go through the nested
 * InterstitialAdListener, whose callbacks chain a load into a show. The interstitialAd and
 * rewardedAd fields are shared state: load callbacks fill them, and dismissal or show failure
 * clears them.
 */
package com.bravolor.mainmodel.ad

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import timber.log.Timber

/**
 * The Activity serves as the SDK context, the source of display metrics and the host for
 * full-screen ads.
 */
class AdmobAdProvider(var context: Activity) : AdProvider() {
    init {
        // Tags this provider as AdSourceType.Admob in the base class as soon as it is constructed.
        super.setSourceType(AdSourceType.Admob)
    }

    /**
     * Created by initBannerAd and null until then, so before that bannerAdIsShown returns false
     * and loadBannerAd does nothing.
     */
    private var adView: AdView? = null
    /**
     * The three ID fields are filled by initialize() from remote config; a null ID reaches the SDK
     * as an empty string.
     */
    var bannerAdId: String? = null
    var interstitialAdId: String? = null
    var rewardedAdId: String? = null
    private fun getAdSize(): AdSize {
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = outMetrics.widthPixels

        // Width in dp is pixels divided by density, truncated: 1080 px at density 2.625 gives
        // 411.43, so 411, and the SDK picks the anchored adaptive height for that width in the
        // current orientation.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    override fun bannerAdIsShown(): Boolean {
        // False before initBannerAd and whenever the view or any ancestor is not visible.
        return adView?.isShown ?: false
    }

    override fun getBannerAdView(): View? {
        return adView
    }

    override fun initBannerAd() {
        Timber.v("initBannerAd")
        // Returning when a view exists keeps a single banner, so the ad unit ID, which a view
        // accepts only once, is set only once.
        if (adView != null) return
        Timber.v("initBannerAd 2")
        adView = AdView(context)
        adView?.setAdSize(getAdSize())
        try {
            // bannerAdId is only known after initialize(); before that the view gets an empty ID.
            adView?.setAdUnitId(bannerAdId ?: "")
        } catch (e: Exception) {
        }

        adView?.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                super.onAdFailedToLoad(p0)
                Timber.v("aderror: $p0 : ${p0.message} : ${p0.code}")
                // SDK error codes pass through mapError before reaching the listener, so code 3
                // stays 3 and code 9 becomes 10.
                adListener.onAdLoadFailed(mapError(p0.code))
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Timber.v("onAdLoaded")
                adListener.onAdLoaded()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                adListener.onAdClosed()
            }
        }
    }

    override fun initialize() {
        val muteSound = FirebaseRemoteConfigHelper.get(context).getBoolean("ad_sound_mute")
        Timber.v("ADMOB MUTE SOUND %s", muteSound)
        try {

            MobileAds.initialize(context)

            val requestConfiguration = RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf("FBC0C84992C08A1E47727B9C20A30072"))
                    .build()
            MobileAds.setRequestConfiguration(requestConfiguration)
            // Volume 0 when the remote flag mutes sound and full volume 1 otherwise; setAppMuted
            // gets the same flag.
            MobileAds.setAppVolume(if (muteSound) 0f else 1f)
            MobileAds.setAppMuted(muteSound)
        } catch (ex: Exception) {
        }

        // Read after the SDK setup and outside its try, so the IDs are loaded even if that setup
        // throws.
        bannerAdId = FirebaseRemoteConfigHelper.get(context).getString("banner_ad_unit")
        interstitialAdId = FirebaseRemoteConfigHelper.get(context).getString("interstitial_ad_unit")
        rewardedAdId = FirebaseRemoteConfigHelper.get(context).getString("rewarded_ad_unit")
    }

    override fun loadBannerAd() {
        Timber.v("loadBannerAd")
        try {
            // Does nothing until initBannerAd has created adView; each call issues a new request
            // whose result reaches adListener through the banner listener.
            adView?.loadAd(AdRequest.Builder().build())
        } catch (ex: Exception) {
        }
    }

    override fun loadInterstitialAd() {
        // Preloads only when no interstitial is held; the null listener means the load result is
        // reported to no one.
        if (interstitialAd == null) {
            Timber.v("interstitial: Ad not loaded. loading...")
            loadInterstitialAd(null)
        } else {
            Timber.v("interstitial: Ad already loaded. waiting to show")
        }
    }

    /**
     * Shows the held interstitial at once, or loads one and shows it on success; after a failed
     * load it tries once more through listener2, whose onError ends the chain, so each call makes
     * at most two loads.
     */
    override fun showInterstitialAd(event: InterstitialAdEvent?) {
        val listener2 = object : InterstitialAdListener {
            override fun onLoadSuccess() {
                showInterstitialAd()
            }

            override fun onShowSuccess() {
                if (event != null) event.onSuccess()
            }

            override fun onError() = Unit
        }

        val listener = object : InterstitialAdListener {

            override fun onLoadSuccess() {
                showInterstitialAd()
            }

            override fun onShowSuccess() {
                if (event != null) event.onSuccess()
            }

            override fun onError() {
                loadInterstitialAd(listener2)
            }
        }
        // onShowSuccess goes to the listener the ad was loaded with; an ad preloaded by
        // loadInterstitialAd() carries null, so event is not told of the show in this branch.
        if (interstitialAd != null) {
            Timber.v("interstitial: ad loaded. showing...")
            showInterstitialAd()
        } else {
            Timber.v("interstitial: ad not loaded. after loading will show...")
            loadInterstitialAd(listener)
        }
    }

    /**
     * Always requests a fresh rewarded ad, even if one is held, and shows it once loaded; after a
     * first load failure it loads once more with listener2, which calls event.onError if that load
     * also fails.
     */
    override fun showRewardedAd(event: RewardedAdEvent?) {
        val listener2 = object : InterstitialAdListener {
            override fun onLoadSuccess() {
                // true comes from the earned-reward callback and false only when no ad is held;
                // onShowSuccess is empty here, so the show itself is not reported.
                showRewardedAd {
                    if (it) {
                        event?.onRewarded()
                    } else {
                        event?.onError()
                    }
                }
            }

            override fun onShowSuccess() {
            }

            override fun onError() {
                event?.onError()
            }
        }

        val listener = object : InterstitialAdListener {
            override fun onLoadSuccess() {
                showRewardedAd {
                    if (it) {
                        event?.onRewarded()
                    } else {
                        event?.onError()
                    }
                }
            }

            override fun onShowSuccess() {
            }

            override fun onError() {
                loadRewardedAd(listener2)
            }
        }

        loadRewardedAd(listener)
    }

    /**
     * Set on load and reset to null on dismissal or show failure, so the next loadInterstitialAd()
     * fetches a new ad.
     */
    internal var interstitialAd: InterstitialAd? = null

    private fun loadRewardedAd(listener: InterstitialAdListener) {
        RewardedAd.load(context, rewardedAdId
                ?: "", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.v("add error: " + adError.message)
                rewardedAd = null
                listener.onError()
            }

            override fun onAdLoaded(p0: RewardedAd) {
                Timber.v("Ad was loaded.")
                rewardedAd = p0
                rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        listener.onShowSuccess()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        rewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        rewardedAd = null
                    }
                }
                listener.onLoadSuccess()
            }
        })
    }

    /**
     * Follows the same lifecycle as interstitialAd: set in loadRewardedAd, cleared on dismissal or
     * show failure.
     */
    internal var rewardedAd: RewardedAd? = null

    private fun showRewardedAd(event: (Boolean) -> Unit) {
        // show returns Unit, so the elvis branch runs only when rewardedAd is null; otherwise
        // event(true) fires from the SDK's callback when the user earns the reward.
        rewardedAd?.show(context) {
            event(true)
        } ?: event(false)
    }

    /**
     * listener may be null; it gets onError on failure, and gets onLoadSuccess only after the
     * full-screen callback is attached, so a show started from onLoadSuccess already reports
     * onShowSuccess.
     */
    fun loadInterstitialAd(listener: InterstitialAdListener?) {
        InterstitialAd.load(context, interstitialAdId
                ?: "", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                listener?.onError()
            }

            override fun onAdLoaded(p0: InterstitialAd) {
                interstitialAd = p0
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        listener?.onShowSuccess()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                    }
                }
                listener?.onLoadSuccess()
            }
        })
    }

    private fun showInterstitialAd() {
        try {
            // No-op when no interstitial is held.
            interstitialAd?.show(context)
        } catch (ex: Exception) {
            Timber.v("Alex: showInterstitialAd: ${ex.message}")
        }
    }

    override fun destroy() {
        adView?.destroy()
        // adListener is notified after the banner view is torn down.
        adListener.onDestroy()
    }

    interface InterstitialAdListener {
        fun onLoadSuccess()
        fun onShowSuccess()
        fun onError()
    }

    /**
     * Codes 0, 1, 2, 3 and 8 pass through unchanged and every other code becomes 10, the value the
     * Appodeal provider reports for all its failures.
     */
    override fun mapError(code: Int): Int {
        return when (code) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            8 -> 8
            else -> 10
        }
    }
}
