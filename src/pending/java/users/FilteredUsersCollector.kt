/*
 * Pipes a repository query for filtered users into a given collector, using the search and filter
 * settings passed to the constructor.
 */
package users

import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FilteredUsersCollector(
    val collector: FlowCollector<User?>,
    val query: String,
    val repository: UsersRepository,
    val isDeactivatedIncluded: Boolean,
    val workspaceId: String,
    val isBotDirectMessaging: Boolean,
) {
    /**
     * Suspends until the repository flow completes, emitting each of its values, nulls included,
     * into collector.
     */
    suspend fun collectFilteredUsers() {
        collector.emitAll(
            repository.getFilteredUsers(
                query = query,
                workspaceId = workspaceId,
                isDeactivatedIncluded = isDeactivatedIncluded,
                isBotDirectMessaging,
            )
        )
    }
}
