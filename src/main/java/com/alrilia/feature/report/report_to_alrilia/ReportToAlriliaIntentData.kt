/*
 * Identifies what is reported, either a message in a channel or a file, as a parcelable sealed
 * type.
 */
package com.alrilia.feature.report.report_to_alrilia

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class ReportToAlriliaIntentData : Parcelable {
    @Parcelize
    data class MessageData(val messageId: String, val channelId: String) : ReportToAlriliaIntentData()

    @Parcelize
    data class FileData(val fileId: String) : ReportToAlriliaIntentData()
}
