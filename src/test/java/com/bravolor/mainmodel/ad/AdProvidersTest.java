/*
 * Exercises the ad providers that AdProviderBuilder picks from a source string, recording every
 * listener and event callback as a string in heard so each test can assert the exact sequence.
 * Each provider gets the same AdListener. initialize is optional, and skipping it leaves no unit
 * ids, so admob loads fail. setUp resets the remote config defaults because the config instance
 * outlives a single test.
 */
package com.bravolor.mainmodel.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper;
import com.bravolor.model.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdProvidersTest {
    private Activity activity;
    /**
     * Shared log that the callbacks below fill, in call order.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * InterstitialAdEvent has a single method, so a lambda is enough; it logs success.
     */
    private final InterstitialAdEvent interstitialEvent = () -> heard.add("success");
    private final RewardedAdEvent rewardedEvent = new RewardedAdEvent() {
        @Override public void onRewarded() { heard.add("rewarded"); }
        @Override public void onError() { heard.add("error"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the config is a process-wide singleton: undo what a test changed
        FirebaseRemoteConfig.getInstance(activity).setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Goes through AdProviderBuilder rather than a provider class, so every test also covers the
     * choice of source.
     */
    private AdProvider provider(String source, boolean initialize) {
        AdProvider provider = new AdProviderBuilder(source, activity).build();
        provider.setAdListener(new AdListener() {
            @Override public void onAdLoadFailed(int code) { heard.add("failed " + code); }
            @Override public void onAdLoaded() { heard.add("loaded"); }
            @Override public void onDestroy() { heard.add("destroy"); }
        });
        if (initialize) provider.initialize();
        return provider;
    }

    @Test
    public void builderGivesAppodealOnlyForItsExactKey() {
        assertSame(AdSourceType.Appodeal.INSTANCE, provider("appodeal", false).getSourceType());
        assertEquals(AppodealAdProvider.class, provider("appodeal", false).getClass());
        // Only the exact lower-case key appodeal selects Appodeal; admob, the empty string and the
        // capitalized form all fall through to Admob.
        for (String source : asList("admob", "", "Appodeal")) {
            assertEquals(AdmobAdProvider.class, provider(source, false).getClass());
            assertSame(AdSourceType.Admob.INSTANCE, provider(source, false).getSourceType());
        }
    }

    @Test
    public void admobInitializeReadsUnitIdsFromDefaultsAndBannerLoads() {
        AdmobAdProvider admob = (AdmobAdProvider) provider("admob", true);
        // These are the values in remote_config_defaults, read in by initialize.
        assertEquals("placeholder-banner-unit", admob.getBannerAdId());
        assertEquals("placeholder-interstitial-unit", admob.getInterstitialAdId());
        assertEquals("placeholder-rewarded-unit", admob.getRewardedAdId());
        admob.initBannerAd();
        admob.loadBannerAd();
        assertEquals(asList("loaded"), heard);
    }

    @Test
    public void admobBannerFailureReachesListenerThroughMapError() {
        AdProvider admob = provider("admob", false); // no unit id yet: the load fails with code 1
        admob.initBannerAd();
        admob.loadBannerAd();
        ((AdView) admob.getBannerAdView()).getAdListener().onAdFailedToLoad(new LoadAdError(42, "unknown"));
        admob.destroy();
        assertEquals(asList("failed 1", "failed 10", "destroy"), heard);
    }

    @Test
    public void admobInterstitialWithNothingCachedLoadsShowsAndSucceedsOnce() {
        provider("admob", true).showInterstitialAd(interstitialEvent);
        assertEquals(asList("success"), heard);
        heard.clear();
        provider("admob", false).showInterstitialAd(interstitialEvent); // both loads fail: no notice
        assertEquals(asList(), heard);
    }

    @Test
    public void admobRewardedRewardsOrReportsOneErrorAfterTheRetry() {
        // The first call rewards. The second, without unit ids, must log a single error even
        // though the provider retries once.
        provider("admob", true).showRewardedAd(rewardedEvent);
        provider("admob", false).showRewardedAd(rewardedEvent);
        assertEquals(asList("rewarded", "error"), heard);
    }

    @Test
    public void appodealWithoutKeyHasNoBannerView() {
        // Clears the key through the helper's instance; setUp restores the packaged defaults
        // before the next test.
        FirebaseRemoteConfigHelper.get(activity).setDefaultsAsync(Collections.singletonMap("appodeal_api_key", ""));
        assertNull(provider("appodeal", true).getBannerAdView());
    }

    @Test
    public void appodealWithKeyShowsBannerInterstitialAndRewarded() {
        // Relies on the packaged defaults holding a non-empty appodeal_api_key.
        AdProvider appodeal = provider("appodeal", true);
        assertNotNull(appodeal.getBannerAdView());
        appodeal.initBannerAd();
        appodeal.loadBannerAd();
        appodeal.loadBannerAd(); // already loaded: reported as failure 10
        appodeal.showInterstitialAd(interstitialEvent);
        appodeal.showRewardedAd(rewardedEvent);
        assertEquals(asList("loaded", "failed 10", "success", "rewarded"), heard);
    }
}
