package com.alrilia.feature.channel.details

import app.callback.EmojiItem
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation
import emoji.EmojiRepository
import members.Member

/**
 * The emoji of the member's custom status code, matched like getEmojiValue (":heart:" and "heart"
 * alike); null when the member has no status or the code is unknown, which hides the emoji view.
 */
internal fun EmojiRepository.statusEmojiOf(member: Member): EmojiItem? {
    val code = member.customStatusCode
    if (code.isNullOrBlank()) return null
    val emoji = emojis.firstOrNull { it.alias == code.replace(":", "") } ?: return null
    return Emoji(
        emoji = emoji.emoji,
        category = emoji.category,
        alias = emoji.alias,
        chosenSkinTone = emoji.chosenSkinTone,
        tags = emoji.tags,
        skin_variations = emoji.skin_variations.map { EmojiSkinVariation(it.emoji) },
        skin_tones = emoji.skin_tones,
    )
}
