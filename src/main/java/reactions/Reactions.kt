/*
 * Bundles reaction list items together with a list of emoji codes.
 */
package reactions

import app.reactions.ReactionItem

data class Reactions(
    val reactionItems: List<ReactionItem>,
    val reactionEmojiCodes: List<String>,
)
