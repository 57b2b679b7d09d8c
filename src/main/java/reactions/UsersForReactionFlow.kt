/*
 * Re-emits each upstream list of users as user reactions, one for one and without any emoji.
 * Collecting forwards every upstream list through a collector that converts it and passes it
 * downstream.
 */
package reactions

import app.users.toUiUser
import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [User] emitted values to [UserReaction].
 */
class UsersForReactionFlow(
    private val upstream: Flow<List<User>>
) : Flow<List<UserReaction>> {

    override suspend fun collect(collector: FlowCollector<List<UserReaction>>) {
        upstream.collect(UsersForReactionCollector(collector))
    }

    class UsersForReactionCollector(
        private val collector: FlowCollector<List<UserReaction>>
    ) : FlowCollector<List<User>> {

        override suspend fun emit(value: List<User>) {
            val reactions = value.map {
                // Passes null for the emoji, so no lookup is made; an empty list emits an empty
                // list.
                it.toUiUser(null)
            }
            collector.emit(reactions)
        }
    }
}
