/*
 * Parcelable recurrence settings in which only the recurrence type may be null.
 */
package app.drafts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecurrenceMessageItem(
    val recurrenceType: String?,
    val endAfterOccurrences: Int,
    val endDate: Long
) : Parcelable
