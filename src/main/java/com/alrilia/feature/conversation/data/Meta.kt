package com.alrilia.feature.conversation.data

import com.alrilia.feature.calls.model.CallMetaDto
import com.alrilia.feature.conversation.remind_me.MessageReminder
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable, so an empty JSON object parses to Meta(null, null, null).
 */
@JsonClass(generateAdapter = true)
data class Meta(
    val reminders: List<MessageReminder>?,
    val callMetaDto: CallMetaDto?,
    val affectedUsers: List<AffectedUser>? = null,
)
