/*
 * Stores one workspace emoji and turns it into a display item, choosing the custom or standard
 * type by its category string.
 */
package app.entities

import app.callback.CustomEmojiUi
import app.callback.EmojiItem
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation

data class EmojiEntity(
    val workspaceId: String,
    val emojiId: String,
    val alias: String,
    val category: String,
    val image: String = "",
    val aliasFor: String = "",
    val isAlias: Boolean = false,
    val isGif: Boolean = false,
    val createdAt: Long = 0,
    val emoji: String = "",
    val tags: List<String> = emptyList(),
    val skinTones: Boolean = false,
    val chosenSkinTone: String = "",
    val skinVariations: List<EmojiSkinVariation> = emptyList(),
) {
    // Custom emojis map to their own item type; everything else becomes a standard emoji.
    fun createEmoji(): EmojiItem = if (category == "Custom emoji") {
        // Custom emojis keep only image, alias, category and isGif; emojiId is not passed.
        CustomEmojiUi(image, alias, category, isGif)
    } else {
        // Any category that is not exactly that string, even differing only in case, lands here;
        // stored tags and skin-tone fields are not passed, and fixed empty or false values go in
        // their place.
        Emoji(emojiId, category, alias, "", emptyList(), emptyList(), false)
    }
}
