package com.bravolor.mainmodel.utilities

import android.content.Context

object RemoteConfigs {
    /**
     * The remote config's value for key, or def when the config has none (an unknown key reads as "").
     */
    @JvmStatic
    fun getInt(key: String, def: Int, context: Context): Int =
        FirebaseRemoteConfigHelper.get(context).getString(key).toIntOrNull() ?: def
}
