package com.bravolor.mainmodel.utilities

import android.content.Context
import com.bravolor.model.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FirebaseRemoteConfigHelper {
    private var config: FirebaseRemoteConfig? = null

    /**
     * The remote config. The first call sets its defaults from res/xml/remote_config_defaults.xml.
     */
    @JvmStatic
    fun get(context: Context): FirebaseRemoteConfig =
        config ?: FirebaseRemoteConfig.getInstance(context).also {
            it.setDefaultsAsync(R.xml.remote_config_defaults)
            config = it
        }
}
