/*
 * Adapts the Appodeal SDK to the AdProvider contract. The SDK holds the loaded ads, and this class
 * only asks whether a type is loaded before showing it. initialize() reads the app key and mute
 * flag from remote config and must run before the banner view exists; with a missing or empty key
 * it returns early and the SDK is never set up. Banner events reach the inherited adListener
 * through callbacks registered in initBannerAd. Interstitial and rewarded shows check once more
 * after a fixed delay when nothing is loaded yet.
 */
package com.bravolor.mainmodel.ad

import android.app.Activity
import android.os.Handler
import android.view.View
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.utils.Log
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper
import timber.log.Timber

class AppodealAdProvider(var context: Activity) : AdProvider() {
    init {
        super.setSourceType(AdSourceType.Appodeal)
    }

    private var bannerView: BannerView? = null
    private var apiKey: String? = null

    override fun getBannerAdView(): View? {
        return bannerView
    }

    override fun initBannerAd() {
        // Callbacks are registered with the SDK as a whole; every banner load failure is reported
        // as code 10, and expiry and show events are only logged.
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerClicked() {
                adListener.onAdClicked()
                Timber.v("onAdClicked")
            }

            override fun onBannerExpired() {
                Timber.v("onBannerExpired")
            }

            override fun onBannerFailedToLoad() {
                adListener.onAdLoadFailed(10)
                Timber.v("onBannerFailedToLoad")
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                adListener.onAdLoaded()
                Timber.v("onBannerLoaded")
            }

            override fun onBannerShowFailed() {
                Timber.v("onBannerShowFailed")
            }

            override fun onBannerShown() {
                Timber.v("onBannerShown")
            }
        })
    }

    override fun initialize() {
        apiKey = FirebaseRemoteConfigHelper.get(context).getString("appodeal_api_key")
        val muteSound = FirebaseRemoteConfigHelper.get(context).getBoolean("ad_sound_mute")
        Timber.v("API KEY: %s", apiKey)
        Timber.v("MUTE SOUND %s", muteSound)
        if (apiKey.isNullOrEmpty()) return
        Appodeal.setLogLevel(Log.LogLevel.verbose)
        // The three ad types are OR-ed into one bit mask so the SDK prepares all of them; the
        // completion callback is empty.
        Appodeal.initialize(context, apiKey!!, Appodeal.INTERSTITIAL or Appodeal.REWARDED_VIDEO or Appodeal.BANNER) {
        }
        Appodeal.muteVideosIfCallsMuted(muteSound)

        // Stays null when initialize returned early, so getBannerAdView then returns null.
        bannerView = Appodeal.getBannerView(context)
    }

    override fun loadBannerAd() {
        if (!Appodeal.isLoaded(Appodeal.BANNER_VIEW)) {
            Appodeal.show(context, Appodeal.BANNER_VIEW)
            Timber.v("loadBannerAd")
        } else {
            adListener.onAdLoadFailed(10)
        }
    }

    override fun showInterstitialAd(event: InterstitialAdEvent?) {
        try {
            // event.onSuccess runs only when show returns true; with nothing loaded it checks once
            // more after 1000 ms, and if still nothing is ready event gets no call.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                if (Appodeal.show(context, Appodeal.INTERSTITIAL)) {
                    event?.onSuccess()
                }
            } else {
                Handler().postDelayed({
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        if (Appodeal.show(context, Appodeal.INTERSTITIAL)) {
                            event?.onSuccess()
                        }
                    }
                }, 1000)
            }
        } catch (ex: Exception) {
        }
    }

    override fun showRewardedAd(event: RewardedAdEvent?) {

        // These callbacks replace any set registered earlier; only onRewardedVideoFinished reports
        // to event, as onRewarded, so closing a video before it finishes gives no reward call.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoClosed(finished: Boolean) {

            }

            override fun onRewardedVideoExpired() {

            }

            override fun onRewardedVideoLoaded(isPrecache: Boolean) {

            }

            override fun onRewardedVideoFailedToLoad() {

            }

            override fun onRewardedVideoShowFailed() {

            }

            override fun onRewardedVideoShown() {

            }

            override fun onRewardedVideoFinished(amount: Double, currency: String) {
                event?.onRewarded()
            }

            override fun onRewardedVideoClicked() {

            }
        })

        // The lambda handles failures only; success is reported by the callbacks above.
        showRewardedAd {
            if (!it) {
                event?.onError()
            }
        }
    }


    /**
     * When an ad is already loaded it is shown and event is never called; otherwise, after 3000
     * ms, event(false) fires if nothing is loaded yet or show returns false, with no further
     * retry.
     */
    private fun showRewardedAd(event: (Boolean) -> Unit) {
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(context, Appodeal.REWARDED_VIDEO)
        } else {
            Handler().postDelayed({
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    if (!Appodeal.show(context, Appodeal.REWARDED_VIDEO)) {
                        event(false)
                    }
                } else {
                    event(false)
                }
            }, 3000)
        }
    }
}
