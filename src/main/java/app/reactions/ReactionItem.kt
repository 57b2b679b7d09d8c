/*
 * Defines two row kinds: a total count and a per-emoji member count.
 */
package app.reactions

import app.callback.EmojiItem

sealed interface ReactionItem {
    data class ReactionsAll(val count: Int = 0) : ReactionItem
    data class ReactionMemberCount(val emoji: EmojiItem, val memberCount: Int) : ReactionItem
}
