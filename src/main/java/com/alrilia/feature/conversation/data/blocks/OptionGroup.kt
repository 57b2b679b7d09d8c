/*
 * Groups a list of options under one label, read from JSON by Moshi and passable in a Parcel.
 */
package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import app.richtext.ParcelableMarker

@Parcelize
@JsonClass(generateAdapter = true)
data class OptionGroup(
    val label: BlockTextElement,
    val options: List<Option>,
) : ParcelableMarker
