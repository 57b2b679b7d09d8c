/*
 * Turns an upstream flow of reaction codes with user counts into lists of member-count items.
 * Collecting starts the upstream flow and sends each emitted list through a collector that looks
 * up every code's emoji and emits the mapped list downstream.
 */
package reactions

import app.reactions.ReactionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [ReactionWithUserCount] emitted values to [ReactionItem.ReactionMemberCount].
 */
class ReactionListFlow(
    private val upstream: Flow<List<ReactionWithUserCount>>,
    private val repository: ReactionsRepository,
) : Flow<List<ReactionItem.ReactionMemberCount>> {

    override suspend fun collect(collector: FlowCollector<List<ReactionItem.ReactionMemberCount>>) {
        upstream.collect(ReactionListCollector(collector, repository))
    }

    class ReactionListCollector(
        private val collector: FlowCollector<List<ReactionItem.ReactionMemberCount>>,
        private val repository: ReactionsRepository,
    ) : FlowCollector<List<ReactionWithUserCount>> {

        override suspend fun emit(value: List<ReactionWithUserCount>) {
            // mapNotNull drops any code whose emoji lookup returns null, so the output can be
            // shorter than the input: three codes with one unknown emit two items, and an empty
            // list still emits an empty list.
            val reactions = value.mapNotNull {
                val emojiItem = repository.emojisRepository.getEmojiFromEmojiCode(it.code)
                if (emojiItem != null) {
                    ReactionItem.ReactionMemberCount(
                        emoji = emojiItem,
                        memberCount = it.userCount
                    )
                } else {
                    null
                }
            }
            collector.emit(reactions)
        }
    }
}
