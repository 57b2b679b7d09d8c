/*
 * Pairs a required ReminderDelay for editing with a required PostingPolicyBasic for deleting
 * messages.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyBasic
import app.workspace.ReminderDelay
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageEditingPermissions(
    val canEditMessage: ReminderDelay,
    val canDeleteMessage: PostingPolicyBasic,
)
