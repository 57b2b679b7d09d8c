/*
 * Adapts a flow of stored users into active-user data, converting each emitted user with UserUtils
 * as it arrives, without caching or filtering.
 */
package home

import app.profile.ActiveUserData
import app.util.UserUtils
import com.alrilia.feature.database.embedded.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserFlow(private val upstream: Flow<User>): Flow<ActiveUserData> {
    override suspend fun collect(collector: FlowCollector<ActiveUserData>) {
        upstream.collect {
            collector.emit(UserUtils.toUserModel(it))
        }
    }
}
