/*
 * Wraps the list of custom emoji returned under customEmojis.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomEmojiResponse(
    val customEmojis: List<CustomEmoji>,
)
