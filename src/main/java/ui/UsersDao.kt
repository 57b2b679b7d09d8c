/*
 * Declares storage for users, presence, profiles and DND periods, plus default methods that
 * combine its abstract delete and insert calls into replace operations. A DND replace runs
 * deleteAllDnds or deleteDnds, then insertDnds. A workspace or webhook user replace deletes by the
 * users' ids, then inserts them again through insertWorkspaceUsersRefs. Reads come as flows, as
 * LiveData or as one-shot calls.
 */
package ui

import androidx.sqlite.db.SupportSQLiteQuery
import com.alrilia.feature.database.embedded.User
import app.entities.DndPeriodEntity
import app.entities.PresenceAndStatusEntity
import app.entities.UserDetailsEntity
import app.entities.UserProfileUpdate
import kotlinx.coroutines.flow.Flow

interface UsersDao {
    // Replaces the DND periods of one workspace.
    suspend fun deleteAndInsertDndsForWorkspace(workspaceId: String, vararg dnds: DndPeriodEntity) {
        // The workspace's periods are cleared first, so any period not in dnds is removed, and a
        // call with no dnds leaves the workspace with none.
        deleteDnds(workspaceId)
        insertDnds(*dnds)
    }

    fun clearUsers()

    suspend fun deleteUsersForWorkspace(workspaceId: String)

    fun getUser(workspaceId: String, userId: String): User?

    // Replaces all stored DND periods.
    suspend fun deleteAndInsertDnds(vararg dnds: DndPeriodEntity) {
        // Unlike deleteAndInsertDndsForWorkspace, this clears the periods of every workspace, not
        // just one.
        deleteAllDnds()
        insertDnds(*dnds)
    }

    fun getUsersForWorkspace(workspaceId: String): Flow<List<UserDetailsEntity>>

    fun getUserName(workspaceId: String, userId: String): String

    // Removes the workspace rows of the given users, then stores them again.
    fun insertAndRemoveWorkspaceUsers(workspaceId: String, vararg users: UserDetailsEntity) {
        // The delete gets only the ids of the users passed in, taken from each entity's userId,
        // and the same entities are then inserted.
        deleteUsersFromWorkspace(workspaceId, users.map { it.userId })
        insertWorkspaceUsersRefs(*users)
    }

    suspend fun updateUserStatus(workspaceId: String, status: String)

    fun insertMembers(vararg presence: PresenceAndStatusEntity)

    fun getUserPresence(workspaceId: String, userId: String): Flow<PresenceAndStatusEntity?>

    fun getMembersFlow(workspaceId: String, userId: String): Flow<List<UserDetailsEntity>>

    suspend fun clearWorkspaceUsers(workspaceId: String)

    /** Deletes the stored credentials that hold this access token. */
    suspend fun deleteByToken(token: String)

    fun observeDndStatuses(workspaceId: String): Flow<List<DndPeriodEntity>>

    fun insertUserProfiles(vararg profiles: UserProfileUpdate)

    fun deleteUsersFromWorkspace(workspaceId: String, userIds: List<String>)

    fun observeUser(workspaceId: String, userId: String): androidx.lifecycle.LiveData<UserDetailsEntity?>

    fun deleteUsersFromWebhooks(workspaceId: String, userIds: List<String>)

    suspend fun getUsersByIds(userIds: List<String>): List<UserDetailsEntity>

    suspend fun insertDnds(vararg dnds: DndPeriodEntity)

    // Removes the webhook rows of the given users, then stores them again.
    fun insertAndRemoveWebhookUsers(workspaceId: String, vararg usersFromWebhooks: UserDetailsEntity) {
        // Follows the same pattern as insertAndRemoveWorkspaceUsers, but deletes through
        // deleteUsersFromWebhooks while still inserting through insertWorkspaceUsersRefs.
        deleteUsersFromWebhooks(workspaceId, usersFromWebhooks.map { it.userId })
        insertWorkspaceUsersRefs(*usersFromWebhooks)
    }

    fun insertWorkspaceUsersRefs(vararg users: UserDetailsEntity)

    suspend fun updateUserProfile(workspaceId: String, profileUpdate: List<UserProfileUpdate>)

    suspend fun getDndStatuses(workspaceId: String): List<UserDetailsEntity>

    suspend fun deleteDnds(workspaceId: String)

    /**
     * Takes a query built by the caller, so the filter comes from the caller, and the emitted list
     * is nullable.
     */
    fun observeUsers(query: SupportSQLiteQuery): Flow<List<UserDetailsEntity>?>

    suspend fun deleteAllDnds()
}
