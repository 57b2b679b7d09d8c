/*
 * Holds two required settings, a PostingPolicyFull and a PromptFrequency, each stored under its
 * own key.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyFull
import app.workspace.PromptFrequency
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagePermissions(
    val useChannelAndHereInChannels: PostingPolicyFull,
    val showWarningWhenUsingTags: PromptFrequency,
)
