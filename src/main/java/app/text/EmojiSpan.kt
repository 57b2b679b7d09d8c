package app.text

import formatting.TextSpan

/**
 * Marks the spans that draw an emoji in message text (big emojis and custom emojis). They are
 * inline spans of the editor, written out as emoji block items.
 */
interface EmojiSpan : TextSpan {
    override val label: String
        get() = "emoji"
}
