/*
 * Parcelable sealed set of intents handled by ManageCakeWebViewModel; Account is its only case.
 */
package com.alrilia.feature.profile.manage_cake

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed interface ManageCakeWebViewIntent : Parcelable {
    @Parcelize
    data object Account : ManageCakeWebViewIntent
}
