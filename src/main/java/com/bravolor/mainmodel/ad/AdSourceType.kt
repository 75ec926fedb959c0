/*
 * Closed set of ad sources; each singleton carries its string key.
 */
package com.bravolor.mainmodel.ad

sealed class AdSourceType(val key: String) {
    object Admob : AdSourceType("admob")
    object Appodeal : AdSourceType("appodeal")
}
