/*
 * Declares workspace storage and reads, and builds an upsert from getWorkspacePosition,
 * updateWorkspace and insertWorkspace. The stored position decides the path: a non-null value
 * means the row exists and is updated, while null means the workspace is inserted. Flow and
 * LiveData observers sit beside one-shot getters. The notification settings are written by a Room
 * SQL update on the workspace table, matched by id.
 */
package ui

import com.alrilia.feature.database.model.WorkspaceEntity
import com.alrilia.feature.database.model.WorkspaceReadStatus
import app.entities.WorkspaceIsRefreshTokenExpiredUpdate
import app.entities.WorkspaceInsertionOrderUpdate
import app.entities.WorkspaceReadStatusUpdate
import kotlinx.coroutines.flow.Flow
import androidx.room.Query

interface WorkspaceDao {
    suspend fun insertWorkspaces(workspaces: Array<WorkspaceInsertionOrderUpdate>)

    suspend fun updateWorkspace(
        workspaceId: String,
        name: String,
        domain: String,
        iconUrl: String,
        teamId: String,
        position: Int,
        members: List<String>,
        isDefault: Boolean,
        title: String
    )

    suspend fun deleteWorkspace(workspaceId: String)

    fun observeWorkspaces(): Flow<List<WorkspaceEntity>>

    suspend fun clearWorkspaces()

    // Updates a stored workspace, keeping its position when none is given; new workspaces start as read.
    suspend fun upsertWorkspace(
        workspaceId: String,
        name: String,
        domain: String,
        iconUrl: String,
        teamId: String,
        position: Int?,
        members: List<String>,
        isDefault: Boolean,
        title: String
    ) {
        // The position lookup doubles as the existence check, so a workspace whose stored position
        // is null takes the insert path.
        val storedPosition = getWorkspacePosition(workspaceId)
        if (storedPosition != null) {
            // With a stored position of 3, a null position updates with 3 and a position of 5
            // updates with 5. Every other field is overwritten from the arguments.
            updateWorkspace(
                workspaceId,
                name,
                domain,
                iconUrl,
                teamId,
                position ?: storedPosition,
                members,
                isDefault,
                title
            )
            // Returning here keeps an existing workspace from also reaching insertWorkspace.
            return
        }
        // insertWorkspace takes no position, so the position argument is dropped on this path, and
        // the read status is fixed to WorkspaceReadStatus.Read.
        insertWorkspace(
            workspaceId,
            name,
            domain,
            iconUrl,
            teamId,
            members,
            isDefault,
            WorkspaceReadStatus.Read,
            title
        )
    }

    suspend fun getWorkspaceById(id: String): WorkspaceEntity?

    suspend fun insertWorkspaceMembers(members: Array<WorkspaceReadStatusUpdate>)

    fun observeWorkspace(workspaceId: String): Flow<WorkspaceEntity?>

    suspend fun insertWorkspace(
        workspaceId: String,
        name: String,
        domain: String,
        iconUrl: String,
        teamId: String,
        members: List<String>,
        isDefault: Boolean,
        readStatus: WorkspaceReadStatus,
        title: String
    )

    suspend fun insertWorkspaceChannels(channels: Array<WorkspaceIsRefreshTokenExpiredUpdate>)

    suspend fun deleteWorkspaceData(workspaceId: String)

    /**
     * Unlike getWorkspaceById, this is not suspending and declares a non-null result.
     */
    fun getWorkspaceModel(workspaceId: String): WorkspaceEntity

    fun observeWorkspaceLive(workspaceId: String): androidx.lifecycle.LiveData<WorkspaceEntity?>

    suspend fun updateWorkspaceName(name: String, workspaceId: String)

    suspend fun getWorkspacePosition(workspaceId: String): Int?

    @Query("UPDATE workspace SET notificationSettings = :notificationSettings WHERE id = :workspaceId")
    suspend fun updateWorkspaceSettings(notificationSettings: String, workspaceId: String)
}
