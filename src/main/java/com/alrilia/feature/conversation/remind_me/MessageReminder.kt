package com.alrilia.feature.conversation.remind_me

import com.squareup.moshi.JsonClass

/**
 * A reminder about one message. reminderAt is only set for a CUSTOM reminder.
 */
@JsonClass(generateAdapter = true)
data class MessageReminder(
    val id: String = "",
    val workspaceId: String,
    val channelId: String,
    val messageId: String,
    val reminderType: ReminderType = ReminderType.IN_20_MINS,
    val reminderAt: Long? = null,
) {
    // The options list shows these in declaration order.
    enum class ReminderType {
        IN_20_MINS,
        IN_1_HOUR,
        IN_3_HOURS,
        TOMORROW,
        NEXT_WEEK,
        CUSTOM,
    }
}
