/*
 * Picks the provider from a string: only an exact, case-sensitive "appodeal" gives Appodeal, and
 * any other value falls back to AdMob.
 */
package com.bravolor.mainmodel.ad

import android.app.Activity

class AdProviderBuilder(private val adSource: String, val context: Activity) {

    fun build(): AdProvider {
        return when (adSource) {
            "appodeal" -> AppodealAdProvider(context)
            else -> AdmobAdProvider(context)
        }
    }

    companion object
}
