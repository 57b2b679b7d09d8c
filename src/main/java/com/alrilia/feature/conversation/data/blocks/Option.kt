/*
 * Holds one selectable choice: its display text, a value string and an optional description.
 */
package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import app.richtext.ParcelableMarker

/**
 * When the JSON has no description, the default null is used.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Option(
    val text: BlockTextElement,
    val value: String,
    val description: BlockTextElement? = null,
) : ParcelableMarker
