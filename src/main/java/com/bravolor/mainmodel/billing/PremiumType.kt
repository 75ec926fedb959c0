package com.bravolor.mainmodel.billing

/**
 * The premium level a user bought. ComponentBox compares with the object instances, and a null
 * type means no premium.
 */
sealed class PremiumType {
    object Standard : PremiumType()
    object Pro : PremiumType()
}
