/*
 * Carries one action on a rich-text element: its source, action type, handler, payload and an
 * optional channel id.
 */
package com.alrilia.feature.conversation.data

import app.richtext.ActionElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockInteraction(
    val sourceType: SourceType,
    val sourceId: String,
    val actionType: ActionElementType,
    val onAction: String,
    val channelId: String?,
    val payload: String
)
