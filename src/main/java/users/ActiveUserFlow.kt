package users

import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the active user from each list of users, skipping lists that do not contain it.
class ActiveUserFlow(
    // get a list of users, emit the active logged in user
    private val mainFlow: Flow<List<User>>,
    private val usersRepository: UsersRepository
) : Flow<User> {

    override suspend fun collect(collector: FlowCollector<User>) {

        // Nothing is shared between collections: each collect subscribes to mainFlow again.
        return mainFlow.collect(ActiveUserCollector(collector, usersRepository = usersRepository))
    }

    private class ActiveUserCollector(
        private val downstream: FlowCollector<User>,
        private val usersRepository: UsersRepository
    ) : FlowCollector<List<User>> {

        override suspend fun emit(value: List<User>) {
            // The active id is read again for every list, so a session switch takes effect on the
            // next emission without re-collecting.
            val activeUserId = usersRepository.session.getActiveUserId()
            val user = value.find { it.details.userId == activeUserId }
            user?.let { downstream.emit(it) }
        }
    }
}
