/*
 * Runs file and message searches through the remote APIs and caches the results of successful
 * requests through searchDao, always returning the response unchanged. searchFiles also saves file
 * records through fileRepository in the same transaction, while searchMessages writes its entries
 * on their own. Nothing is written when a request fails or returns no content.
 */
package app.search

import androidx.room.withTransaction
import app.conversation.MessagesApi
import app.database.dao.SettingsDao
import app.di.providers.FileRepository
import app.entity.SearchFileEntity
import app.entity.SearchMessageEntity
import app.files.api.FilesApi
import app.injection.safeWebRequest
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.SearchMessagesRequest
import com.alrilia.feature.conversation.data.SearchMessagesResponse
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.files.api.model.SearchFilesRequest
import com.alrilia.feature.files.api.model.SearchFilesResponse
import result.Result

class SearchRepository(
    val workspaceContext: WorkspacePreferences,
    val workspaceTimezone: UserIdStore,
    private val fileRepository: FileRepository,
    val searchDao: SettingsDao,
    private val messagesApi: MessagesApi,
    private val fileApi: FilesApi,
    private val db: AlriliaDatabase
) {

    /**
     * Throws IllegalStateException through error() when no active user id is stored, so call it
     * only once a user is active.
     */
    fun currentUserId(): String = workspaceContext.getActiveUserId() ?: error("No user id")

    /**
     * The two clears are not wrapped in a transaction here, so if the second throws, the first has
     * already been applied.
     */
    suspend fun deleteOldSearchResults() {
        searchDao.clearSettings()
        searchDao.clearSettingGroups()
    }

    suspend fun searchFiles(
        workspaceId: String,
        userId: String,
        request: SearchFilesRequest
    ): Result<Failure, SearchFilesResponse> {
        val response = safeWebRequest { fileApi.searchFiles(workspaceId, userId, request) }
        // Only a Success result is cached; any other result skips the database and is returned as
        // is.
        if (response is Result.Success) {
            val fileEntities = response.value.content
            // Every returned file is recorded with isDeleted = false.
            val items = fileEntities.map { file ->
                SearchFileEntity(fileId = file.fileId, isDeleted = false)
            }
            // Skipping an empty page avoids opening a transaction and making DAO calls with
            // nothing to write.
            if (items.isNotEmpty()) {
                // Both writes commit together, so neither the file records nor their search
                // entries are stored if either step throws.
                db.withTransaction {
                    fileRepository.saveFiles(fileEntities)
                    searchDao.insertSettingGroups(*items.toTypedArray()) }
            }
        }
        return response
    }

    suspend fun searchMessages(
        workspaceId: String,
        userId: String,
        request: SearchMessagesRequest
    ): Result<Failure, SearchMessagesResponse> {
        val response = safeWebRequest { messagesApi.searchMessages(workspaceId, userId, request) }
        if (response is Result.Success) {
            // Missing thread info becomes a default: a message that is not a reply gets an empty
            // threadRootId, and one without root info gets repliesCount 0. fileNames stays null
            // when the message has no files list.
            val items = response.value.content.map { message ->
                SearchMessageEntity(
                    messageId = message.id,
                    channelId = message.channelId,
                    threadRootId = message.threadReplyInfo?.rootId ?: "",
                    repliesCount= message.threadRootInfo?.repliesCount ?: 0,
                    author = message.author,
                    text = message.text,
                    blocks = message.blocks,
                    fileNames = message.files?.map { file -> file.name },
                    timestampMilli = message.timestampMilli
                )
            }
            // Unlike searchFiles, this single DAO write runs outside db.withTransaction.
            if (items.isNotEmpty()) {
                searchDao.upsertSettingValues(*items.toTypedArray())
            }
        }
        return response
    }
}
