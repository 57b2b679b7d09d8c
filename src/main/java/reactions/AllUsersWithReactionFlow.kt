/*
 * Wraps an upstream flow of users paired with reaction codes and re-emits each list as user
 * reactions, resolving every code to an emoji through the repository's emojis repository. Nothing
 * runs until collect, which routes each upstream list through a collector that maps it and emits
 * the result downstream.
 */
package reactions

import app.users.toUiUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [UserWithReactionCode] emitted values to [UserReaction], looking up the emoji of each reaction code.
 */
class AllUsersWithReactionFlow(
    private val upstream: Flow<List<UserWithReactionCode>>,
    private val repository: ReactionsRepository,
) : Flow<List<UserReaction>> {

    override suspend fun collect(collector: FlowCollector<List<UserReaction>>) {
        upstream.collect(AllUsersWithReactionCollector(collector, repository))
    }

    class AllUsersWithReactionCollector(
        private val collector: FlowCollector<List<UserReaction>>,
        private val repository: ReactionsRepository
    ) : FlowCollector<List<UserWithReactionCode>> {

        override suspend fun emit(value: List<UserWithReactionCode>) {
            val reactions = value.map {
                // Every entry is kept; the lookup result goes to toUiUser as is, even when no
                // emoji matches the code.
                val emojiItem = repository.emojisRepository.getEmojiFromEmojiCode(it.reactionCode)
                it.user.toUiUser(emojiItem)
            }
            collector.emit(reactions)
        }
    }
}
