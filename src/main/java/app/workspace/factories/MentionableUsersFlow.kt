/*
 * Turns a flow of user lists into a flow of user mentions. For each upstream list, the private
 * collector asks the repository to convert each user. When excludeSelf is set, it first skips the
 * user whose id matches the repository's current user id.
 */
package app.workspace.factories

import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents the flow of users that can be mentioned
 */
class MentionableUsersFlow(
    private val upstream: Flow<List<User>>,
    private val excludeSelf: Boolean,
    private val rep: MentionsRepository,
) : Flow<List<Mention>> {

    override suspend fun collect(collector: FlowCollector<List<Mention>>) {
        upstream.collect(
            MentionableUsersCollector(
                collector,
                excludeSelf,
                rep,
            )
        )
    }

    private class MentionableUsersCollector(
        private val downstream: FlowCollector<List<Mention>>,
        private val excludeSelf: Boolean,
        private val rep: MentionsRepository,
    ) : FlowCollector<List<User>> {
        override suspend fun emit(value: List<User>) {
            val result = mutableListOf<Mention>()
            value.forEach { user ->
                if (excludeSelf) {
                    // The current user id is fetched again for each user, not once per list.
                    if (user.details.userId != rep.currentUserId()) {
                        // A user whose conversion returns null is left out of the result.
                        rep.userToMention(user)?.let(result::add)
                    }
                } else {
                    rep.userToMention(user)?.let(result::add)
                }
            }
            // Emits exactly once per upstream list, even when the result is empty.
            downstream.emit(result)
        }

    }
}
