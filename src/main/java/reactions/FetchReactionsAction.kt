/*
 * Loads one message's reactions and publishes them to the view model's list state. It takes only
 * the first emission of the repository flow, collected upstream on IO, and treats no emission as
 * an empty list. It stores the display items together with the emoji aliases.
 */
package reactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import app.reactions.ReactionItem

internal class FetchReactionsAction(
    private val viewModel: ReactionsViewModel,
    private val messageId: String
) {

    suspend operator fun CoroutineScope.invoke() {
        val reactionList = viewModel.reactionsRepository.getReactionsForMessage(messageId)
            .flowOn(Dispatchers.IO)
            .firstOrNull()
            .orEmpty()

        // The "all" entry is only shown when there is more than one reaction
        val reactions = buildList<ReactionItem> {
            // Example: 3 reactions give 4 items, with "all" first; 1 reaction gives just that
            // item.
            if (reactionList.size > 1) {
                add(ReactionItem.ReactionsAll())
            }
            addAll(reactionList)
        }

        // Replaces the whole state rather than merging with the earlier value.
        viewModel.reactionListState.update {
            Reactions(
                reactionItems = reactions,
                reactionEmojiCodes = reactionList.map { it.emoji.alias }
            )
        }

    }
}
