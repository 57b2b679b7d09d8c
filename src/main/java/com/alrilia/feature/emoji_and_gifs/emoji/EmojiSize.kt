package com.alrilia.feature.emoji_and_gifs.emoji

import androidx.annotation.DimenRes
import com.alrilia.R

/**
 * Sizes an EmojiView can take, selected by the emojiViewSize attribute through the ordinal: the
 * text size of a standard emoji and the side of a custom emoji image.
 */
enum class EmojiSize(
    @DimenRes val emojiSize: Int,
    @DimenRes val customImageEmojiSize: Int
) {
    NORMAL(R.dimen.emoji_view_text_size_normal, R.dimen.emoji_view_custom_image_size_normal)
}
