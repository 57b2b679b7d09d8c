/*
 * Parcelable pair of recurrence type and label, with one shared default instance.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RecurrenceSuggestionItem(
    val recurrenceType: String,
    val label: String
) : Parcelable {
    companion object {
        @JvmField
        val default = RecurrenceSuggestionItem("default", "")
    }
}
