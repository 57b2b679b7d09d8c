/*
 * Holds the list of scheduled messages found under the scheduledMessages key.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledMessagesResponse(
    val scheduledMessages: List<ScheduledMessage>
)
