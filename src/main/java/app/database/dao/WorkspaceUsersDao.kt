/*
 * Reads and writes user_details rows for each workspace, with dnd_period and presence rows written
 * by their own inserts. Single users come back as plain results, Flow or LiveData. The
 * relation-backed reads are marked @Transaction so a user row and its related rows are read
 * together. The plain @Insert methods have no conflict strategy, so a clashing primary key makes
 * them throw. That is why both replace methods delete the incoming user ids before inserting,
 * inside one transaction.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import app.entity.DndPeriodEntity
import app.entity.PresenceAndStatusEntity
import app.entity.UserDetailsEntity
import app.entity.UserProfileUpdate
import androidx.sqlite.db.SupportSQLiteQuery
import chat.access.UserWithLastAccessTimestamp
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.embedded.UserProfileWithWebHook
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkspaceUsersDao {

    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId")
    fun listUsers(workspaceId: String?): List<UserDetailsEntity>?

    @Query("DELETE FROM user_details WHERE workspaceId = :workspaceId AND userId IN (:entities)")
    fun deleteUsersByIds(workspaceId: String, entities: List<String>)

    @Query("DELETE FROM user_details WHERE workspaceId = :workspaceId AND userId IN (:entities)")
    fun replaceUserIds(workspaceId: String, entities: List<String>)

    /**
     * Sets isAddonBot to 0 for that one user and leaves the other columns unchanged.
     */
    @Query("UPDATE user_details SET isAddonBot = 0 WHERE workspaceId = :wid AND userId = :userId")
    fun clearUserRoles(wid: String?, userId: String?)

    @Transaction
    @Query("SELECT * FROM user_details WHERE userId = :userId")
    fun observeUser(userId: String): Flow<UserDetailsEntity>

    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId AND userId = :userId")
    fun findUser(workspaceId: String?, userId: String?): User?

    @Query("SELECT userId FROM channel_membership WHERE workspaceId = :workspaceId AND channelId = :conversationId")
    suspend fun fetchUserIds(
        workspaceId: String?,
        conversationId: String?
    ): List<String>?

    @Query("DELETE FROM user_details WHERE workspaceId NOT IN (SELECT id FROM workspace)")
    fun deleteOrphanUsers()

    /**
     * The LiveData emits null while no row matches and, while observed, refreshes when the tables
     * change.
     */
    @Transaction
    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId AND userId = :userId")
    fun observeUserRoles(workspaceId: String?, userId: String?): LiveData<User?>

    @Query("SELECT name FROM user_details WHERE workspaceId = :workspaceId AND userId = :userId")
    fun findUserName(workspaceId: String?, userId: String?): String?

    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId AND userId = :userId")
    fun observeUserPresence(userId: String?, workspaceId: String?): Flow<UserDetailsEntity?>

    /**
     * Uses Room's default ABORT strategy, so inserting a user whose key is already stored throws.
     */
    @Insert
    fun upsertUsers(vararg users: UserDetailsEntity)

    @Insert
    fun upsertBots(vararg values: UserProfileUpdate?)

    /**
     * Deletes every user of every workspace.
     */
    @Query("DELETE FROM user_details")
    fun clearUsers()

    @Insert
    fun upsertUserStatus(vararg users: DndPeriodEntity?)

    @Insert
    fun upsertUserProfiles(vararg values: PresenceAndStatusEntity?)

    @Transaction
    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId AND userId = :userId")
    fun observeUsersByIds(workspaceId: String, userId: String): Flow<UserProfileWithWebHook?>

    /**
     * Plain user rows without presence or do-not-disturb data. The flow emits again whenever
     * user_details changes.
     */
    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId")
    fun observeWorkspaceUsers(workspaceId: String?): Flow<List<UserDetailsEntity>>

    /**
     * Users missing from the list are kept. For example, with A and B stored, passing A and C
     * deletes A and then inserts A and C, and B stays.
     */
    @Transaction
    fun replaceUsers(workspaceId: String, vararg users: UserDetailsEntity) {
        replaceUserIds(workspaceId, users.map { it.userId })
        upsertUsers(*users)
    }

    /**
     * Follows the same delete-then-insert steps as replaceUsers, through deleteUsersByIds, which
     * runs the same DELETE.
     */
    @Transaction
    fun replaceUsersFromWebhooks(workspaceId: String, vararg usersFromWebhooks: UserDetailsEntity) {
        deleteUsersByIds(workspaceId, usersFromWebhooks.map { it.userId })
        upsertUsers(*usersFromWebhooks)
    }

    @SkipQueryVerification @Query(
        "SELECT userId FROM user_details WHERE workspaceId = :workspaceId"
    )
    suspend fun fetchUsersPage(workspaceId: String): List<String>

    @SkipQueryVerification @Query(
        "SELECT * FROM user_details WHERE userId = :userId LIMIT 1"
    )
    /**
     * Matches on userId across all workspaces. If the user exists in several, LIMIT 1 returns one
     * of those rows.
     */
    suspend fun fetchUserProfile(userId: String): UserDetailsEntity?

    /** Drops a user's do-not-disturb periods, before the periods of a change are written. */
    @SkipQueryVerification @Query("DELETE FROM dnd_period WHERE userId = :userId")
    suspend fun deleteUserDnds(userId: String)

    /**
     * Counts every user row of the workspace whatever its status. countActiveUsers narrows the
     * count to ACTIVATED users.
     */
    @SkipQueryVerification @Query(
        "SELECT COUNT(*) FROM user_details WHERE workspaceId = :workspaceId"
    )
    suspend fun loadUserCount(workspaceId: String): Int

    /**
     * Counts only activated users.
     */
    @SkipQueryVerification @Query(
        "SELECT COUNT(*) FROM user_details WHERE workspaceId = :workspaceId AND status = 'ACTIVATED'"
    )
    suspend fun countActiveUsers(workspaceId: String): Int

    /**
     * Every user of the workspace with presence and do-not-disturb periods.
     */
    @Transaction
    @Query("SELECT * FROM user_details WHERE workspaceId = :workspaceId")
    fun observeUsers(workspaceId: String): Flow<List<User>>

    /**
     * Runs a search built by the caller; each row is a user_details row plus lastAccessTimestampMs.
     */
    @Transaction
    @RawQuery(observedEntities = [UserDetailsEntity::class, PresenceAndStatusEntity::class, DndPeriodEntity::class])
    fun searchRaw(query: SupportSQLiteQuery): Flow<List<UserWithLastAccessTimestamp>>
}
