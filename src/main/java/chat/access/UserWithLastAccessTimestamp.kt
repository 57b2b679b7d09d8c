/*
 * Pairs a user with their last access time, which may be absent.
 */
package chat.access

import com.alrilia.feature.database.embedded.User

data class UserWithLastAccessTimestamp(
    val user: User,
    val lastAccessTimestampMs: Long?,
)
