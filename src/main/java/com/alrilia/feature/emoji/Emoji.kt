package com.alrilia.feature.emoji

import com.squareup.moshi.JsonClass

/**
 * Only chosenSkinTone has a default, so it alone may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class Emoji(
    val emoji: String,
    val category: String,
    val alias: String,
    val tags: List<String>,

    val skin_tones: Boolean,

    val chosenSkinTone: String = "",

    val skin_variations: List<EmojiSkinVariation>
)

/** The code reactions and statuses name this emoji by. */
val Emoji.code: String get() = alias
