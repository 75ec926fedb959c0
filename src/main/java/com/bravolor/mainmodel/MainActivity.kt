/*
 * Main screen: it applies the saved day/night theme, inflates the view binding and gets an
 * activity-scoped MainViewModel. It is registered as the listener for navigation, donation and ad
 * events. showDescription(id) loads one item from the database into the description panel.
 * sendProcess passes an Action to every attached fragment that implements FragmentConnection.
 * restart rebuilds the activity through recreate().
 */
package com.bravolor.mainmodel

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.appads.AppAds
import com.bravolor.mainmodel.dialogs.DonateManager
import com.bravolor.mainmodel.helper.Action
import com.bravolor.mainmodel.helper.CategoryItem
import com.bravolor.mainmodel.helper.ComponentBox
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.FragmentConnection
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.model.databinding.ActivityMainBinding
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth

class MainActivity : ComponentBox(), NavigationView.OnNavigationItemSelectedListener,
    DonateManager.Listener, AppAds.AppAdsListener,
    AdController.AdControllerListener {
    /**
     * Marker type with no members; it is only used as the nullable listener parameter of the
     * hide-description overrides.
     */
    interface DescriptionAnimationListener

    interface OnDescriptionShowListener

    enum class ANIMATION_TYPE

    private var mAuth: FirebaseAuth? = null

    /**
     * Assigned in onCreate, so showDescription and getDialogFrameLayout must run after onCreate or
     * throw UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Scoped with ViewModelProvider(this), so the same instance survives configuration changes and
     * the recreate() done by restart.
     */
    lateinit var viewModel: MainViewModel

    override fun forceHideDescriptionView(listener: MainActivity.DescriptionAnimationListener?) {
        TODO("Not yet implemented")
    }

    override fun descriptionViewMaximize() {
        TODO("Not yet implemented")
    }

    override fun descriptionViewMinimize() {
        TODO("Not yet implemented")
    }

    override fun descriptionViewUpdateSize() {
        TODO("Not yet implemented")
    }

    override fun hideDescriptionView(listener: MainActivity.DescriptionAnimationListener?) {
        TODO("Not yet implemented")
    }

    override fun getFragmentId(): Int {
        TODO("Not yet implemented")
    }

    override fun gotoTab(pageId: Int) {
        TODO("Not yet implemented")
    }

    override fun showCategoryItems(categoryItem: CategoryItem?) {
        TODO("Not yet implemented")
    }

    override fun showDescriptionTransitionFragment(id: Int) {
        TODO("Not yet implemented")
    }

    override fun showDescription(title: String?) {
        TODO("Not yet implemented")
    }

    override fun showDescription(id: Int) {
        // Looks the item up by id with both flags false; a null result returns at once, so an
        // unknown id leaves the panel unchanged.
        val item = DatabaseHelper.newInstance(this, null).getItem(id, false, false) ?: return
        binding.descriptionTitle.text = item.title
        // The body is fetched with this activity as context and passed through Helper.fromHtml
        // before it is displayed.
        binding.descriptionBody.text = Helper.fromHtml(item.getBody(this))
        binding.descriptionLayout.visibility = View.VISIBLE
        // The layout is made visible directly, and the base class is also told through
        // setDescriptionViewVisibility.
        setDescriptionViewVisibility(true)
    }

    override fun getDialogFrameLayout(): FrameLayout = binding.dialogFrameLayout

    /**
     * A fixed string, so every call returns the same tag for the dialog container.
     */
    override fun getDialogFrameLayoutTag(): String = "dialog_frame_layout"

    override fun sendProcess(action: Action) {
        // Reaches only fragments attached directly to this activity's fragment manager, not nested
        // child fragments, and skips any that do not implement FragmentConnection; with no match
        // the action is silently dropped.
        supportFragmentManager.fragments.filterIsInstance<FragmentConnection>().forEach { it.receiveAction(action) }
    }

    override fun restart() {
        // onCreate runs again, so the current night-mode setting is re-applied, while viewModel
        // keeps its instance.
        recreate()
    }

    override fun hideDescriptionView(listener: MainActivity.DescriptionAnimationListener?, showAds: Boolean) {
        TODO("Not yet implemented")
    }

    override fun isDescriptionViewMaximized(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would keep the previous theme.
        Configuration.setTheme(Configuration.isNightModeEnabled(applicationContext), this)
        super.onCreate(savedInstanceState)
        mAuth = FirebaseAuth.getInstance()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        viewModel._data.observe(this) { data: String -> }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        TODO("Not yet implemented")
    }

    override fun onPurchaseSucceed() {
        TODO("Not yet implemented")
    }

    override fun onPurchaseCanceled() {
        TODO("Not yet implemented")
    }

    override fun onAppAdsStarted() {
        TODO("Not yet implemented")
    }

    override fun onAppAdsFinished(result: AppAds.AppAdsResult?) {
        TODO("Not yet implemented")
    }

    override fun onAdControllerFinished(result: AdController.ProcessResult?) {
        TODO("Not yet implemented")
    }

}
