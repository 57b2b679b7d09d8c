/*
 * Holds one emoji string; Moshi reads and writes it through EmojiSkinVariationJsonAdapter.
 */
package com.alrilia.feature.emoji

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmojiSkinVariation(
    val emoji: String
)
