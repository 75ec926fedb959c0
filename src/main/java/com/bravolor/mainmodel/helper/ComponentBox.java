/*
 * Abstract base that a screen host extends to share UI state and description-view operations with
 * other components. It keeps flags for description-view visibility, action mode, multi-select mode
 * and whether the activity was created or is visible, plus the current premium tier.
 * Description-view methods are abstract, while most other operations are no-op or null-returning
 * defaults for subclasses to override. As a lifecycle observer it turns creation and destruction
 * into onFragmentDialogVisibilityChange(true) and (false). Changing the premium tier or the
 * in-app-purchase flag also updates the application-wide ad-removed flag.
 */
package com.bravolor.mainmodel.helper;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MyApplication;
import com.bravolor.mainmodel.ad.AdProvider;
import com.bravolor.mainmodel.billing.PremiumType;

import java.util.List;

import timber.log.Timber;

public abstract class ComponentBox extends ActivityConnection implements DefaultLifecycleObserver {
    /**
     * These flags are package-private, so classes in this package can read them directly as well
     * as through the getters.
     */
    boolean isEnabledMultiSelectActionMode = false;
    boolean isActionModeEnabled = false;
    boolean descriptionLayoutVisibility = false;
    public final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Set by activityResumed and cleared by activityPaused; the lifecycle callbacks below never
     * touch it.
     */
    public boolean activityVisible = false; // Variable to store activity state

    /**
     * Set once by activityCreated(); nothing in this class resets it to false.
     */
    public boolean activityCreated = false; // Variable to store activity state

    /**
     * Null means no premium tier; any non-null value counts as ads removed.
     */
    private PremiumType mPremiumType;


    /**
     * Kept apart from mPremiumType: isAdsRemoved ignores this flag, and only isAdsRemovedWithIAP
     * reports it.
     */
    private boolean mRemovedWithIAP = false;

    public ComponentBox(){}

    public boolean getDescriptionViewVisibility() {
        return descriptionLayoutVisibility;
    }

    public void setDescriptionViewVisibility(boolean descriptionLayoutVisibility) {
        this.descriptionLayoutVisibility = descriptionLayoutVisibility;
    }

    /**
     * True for any tier, Standard or Pro; the in-app-purchase flag is not consulted.
     */
    public boolean isAdsRemoved(){
       return mPremiumType != null;
    }

    public abstract int getFragmentId();

    public abstract void showCategoryItems(CategoryItem item);

    public void removeLastCategory(){}
    public void removeLastCategory(CategoryItem item){}

    public int getCurrentPageId() {
        return 0;
    }

    public CategoryItem getLastCategory(){
        return null;
    }

    public abstract void forceHideDescriptionView(MainActivity.DescriptionAnimationListener listener);

    public abstract void showDescription(String word);

    public abstract void showDescription(int currentFragmentId);

    public abstract void descriptionViewMinimize();

    public abstract void descriptionViewMaximize();

    public abstract void descriptionViewUpdateSize();

    public interface ResizeIconListener {
        /**
         * Called when the user minimizes the description view.
         */
        void onMinimize();

        /**
         * Called when the user maximizes the description view.
         */
        void onMaximize();
    }

    public void setResizeIconListener(ResizeIconListener resizeIconListener) {}

    public abstract boolean isDescriptionViewMaximized();

    public List<CategoryItem> getCategories(){
        return null;
    }

    public abstract void gotoTab(int tabId);

    public abstract void hideDescriptionView(MainActivity.DescriptionAnimationListener animationListener, boolean clearExpansionSate);

    public abstract void hideDescriptionView(MainActivity.DescriptionAnimationListener animationListener);

    public void setAppTitle(@StringRes int titleResourceId) {}

    public void setAppTitle(String title) {}

    /**
     * Also writes the application-wide ad-removed flag, as setPremium does, so whichever of the
     * two runs last decides that global value.
     */
    public void setAdsRemovedWithIAP(boolean adsRemovedWithIAP) {
        MyApplication.setAdRemoved(adsRemovedWithIAP);
        mRemovedWithIAP = adsRemovedWithIAP;
    }

    public boolean isStandardUser(){
        // Compares by identity with the singleton instance, so only PremiumType.Standard.INSTANCE
        // matches.
        return mPremiumType != null && mPremiumType == PremiumType.Standard.INSTANCE;
    }

    public boolean isProUser(){
        return mPremiumType != null && mPremiumType == PremiumType.Pro.INSTANCE;
    }

    /**
     * Returns the tier itself rather than a boolean, or null when the user has no tier.
     */
    public PremiumType isPremium(){
        return mPremiumType;
    }

    public boolean isAdsRemovedWithIAP(){
        return mRemovedWithIAP;
    }

    public void setAppBarExpanded(boolean expanded, boolean animation) {}

    public void showDescription(int fragmentId, int descriptionOriginId) {}

    public void showDescription(int fragmentId, MainActivity.OnDescriptionShowListener onDescriptionShowListener) {}

    public void showDescriptionTransitionFragment(int fragmentId, MainActivity.ANIMATION_TYPE animation_type) {}

    public abstract void showDescriptionTransitionFragment(int fragmentId);

    public void addCategory(CategoryItem item) {}

    public boolean isRewardedVideoAdLoaded() {
        return false;
    }

    public void showRewardedVideoAd() {}

    public void sendProcess(Action action) {}

    public void requestInAppReview() {}

    public void restart() {}

    public void setEnableActionMode(boolean isEnabled) {
        this.isActionModeEnabled = isEnabled;
    }

    public boolean isEnabledActionMode(){
        return isActionModeEnabled;
    }

    public void setEnabledMultiSelectActionMode(boolean isEnabled) {
        this.isEnabledMultiSelectActionMode = isEnabled;
    }

    public boolean isEnabledMultiSelectActionMode() {
        return isEnabledMultiSelectActionMode;
    }


    /**
     * Reports a visible dialog or fragment when the observed owner is created; onDestroy pairs it
     * with false.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        onFragmentDialogVisibilityChange(true);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        onFragmentDialogVisibilityChange(false);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * The default only logs. Subclasses override it to react, receiving true from onCreate and
     * false from onDestroy.
     */
    public void onFragmentDialogVisibilityChange(boolean isAnyDialogVisible) {
        Timber.v("robin: onFragmentDialogVisibilityChange: ");
    }

    public AdProvider getAdProvider() {
        return null;
    }

    /**
     * Passing null clears the tier and sets the global ad-removed flag to false; any tier sets it
     * to true.
     */
    public void setPremium(PremiumType type) {
        MyApplication.setAdRemoved(type != null);
        mPremiumType = type;
    }

    public void pageTransactionCompleted() {}

    public boolean showAppAds() {
        return false;
    }

    public boolean isActivityCreated() {
        return activityCreated;
    }

    public void activityCreated() {
        activityCreated = true;
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }

    public void loadInterstitialAd() {}
    public void showInterstitialAdImmediately() {}

    /**
     * Inverse of the stored visibility flag, so it reads true until
     * setDescriptionViewVisibility(true) is called.
     */
    public boolean isDescriptionViewHidden() {
        return !descriptionLayoutVisibility;
    }

    public String getDialogFrameLayoutTag() {
        return null;
    }

    public FrameLayout getDialogFrameLayout() {
        return null;
    }
}
