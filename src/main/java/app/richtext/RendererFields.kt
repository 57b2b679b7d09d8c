package app.richtext

import app.callback.EmojiItem
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation

/*
 * The names RichTextRenderer reads emojis, block items and the theme by.
 */

/** The alias as written in message text, between colons. */
internal fun EmojiItem.getAlias(): String = if (alias.startsWith(":")) alias else ":$alias:"

internal val Emoji.hasSkinVariations: Boolean
    get() = skin_tones

internal val Emoji.skinVariations: List<EmojiSkinVariation>
    get() = skin_variations

internal val Emoji.unicodeCodePoint: String
    get() = emoji

internal val EmojiSkinVariation.unicodeCodePoint: String
    get() = emoji

internal val Emoji.shortName: String
    get() = alias

internal val WorkspacePreferences.isDarkTheme: Boolean
    get() = isDarkTheme()

/** The item's text, where a search hit starts at each \ue000 and ends at each \ue001. */
internal val BlockItem.highlightRanges: String?
    get() = text

/** The positions at which marker occurs in this text, in order. */
internal fun String.splitByPattern(marker: String): List<Int> {
    val positions = mutableListOf<Int>()
    var index = indexOf(marker)
    while (index >= 0) {
        positions.add(index)
        index = indexOf(marker, index + marker.length)
    }
    return positions
}
