package calls.group

import app.call.ui.CallReactionUI
import app.callback.EmojiItem
import app.callback.EmojisRepository

/*
 * The group call's names for a reaction's emoji and its lookup.
 */

val CallReactionUI.unicodeEmoji: EmojiItem get() = emoji

/** The emoji of the reaction code [code] (":alias:"), or null when the workspace has none. */
suspend fun EmojisRepository.findEmoji(code: String): EmojiItem? = getEmojiFromEmojiCode(code)
