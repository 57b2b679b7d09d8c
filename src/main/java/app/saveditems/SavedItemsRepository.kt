/*
 * Keeps a local copy of the user's saved messages and files in step with the server's saved list.
 * Paged fetches from the saved-items API are written into the message, file and snapshot tables in
 * one Room transaction, and the paging source reads the snapshot table. Save and unsave calls hit
 * the API first and change local tables only after a Success result. They then update the
 * snapshots, file preview timestamps and thread reply timestamps. Every request reads the active
 * workspace and user ids from the preferences when it is sent.
 */
package app.saveditems

import datetime.currentEpochMillis
import androidx.room.withTransaction
import app.savedItems.api.SavedItemsApi
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.saved_items.api.SaveItemRequest
import com.alrilia.feature.saved_items.api.SavedItemsResponse
import app.database.dao.FilesDao
import app.database.dao.StoreDao
import app.entity.SavedItemEntity
import app.di.providers.FileRepository
import app.network.api.ChannelRemoteSource
import retrofit2.Retrofit
import app.injection.safeWebRequest
import result.Result
import result.Result.Success
import app.database.query.ThreadApi
import app.workspace.WorkspacePreferences

class SavedItemsRepository(
    private val workspaceContext : WorkspacePreferences,
    val retrofit : Retrofit,
    private val messagesRepository : MessagesRepository,
    private val fileRepository : FileRepository,
    val savedItemsDao : StoreDao,
    private val threadsDao : ThreadApi,
    private val filesPreviewDao : ChannelRemoteSource,
    private val filesDao : FilesDao,
    private val db : AlriliaDatabase,
) {

    /**
     * The Retrofit service is created on first use, so building the repository makes no API
     * object.
     */
    private val api by lazy {
        retrofit.create(SavedItemsApi::class.java)
    }

    /**
     * Both getters read the preferences on every access and throw IllegalStateException when no
     * workspace or user is active, so a request can reach a different workspace after a switch.
     */
    val requireWorkspaceId get() = workspaceContext.getActiveWorkspaceId() ?: error("No workspace id")
    val requireUserId get() = workspaceContext.getActiveUserId() ?: error("No user id")

    /** The locally stored saved items, as the paging source of the saved list. */
    fun getSavedItemsPagingSource() = savedItemsDao.observeSnapshots()

    /**
     * Clears every snapshot and every stored file row, not just those of the active workspace.
     */
    suspend fun deleteOldSavedData() {
        savedItemsDao.clearSnapshots()
        filesDao.clearFiles()
    }

    /**
     * Either argument may be null. Null entries in fileIds are dropped, so a list holding only
     * null still calls the DAO, with an empty id array.
     */
    suspend fun deleteSavedItem(messageId: String?, fileIds: List<String?>?) {
        messageId?.let { savedItemsDao.deleteSnapshots(messageId) }
        fileIds?.let { savedItemsDao.deleteSnapshots(*it.filterNotNull().toTypedArray()) }
    }

    /**
     * A null cursor becomes an empty savedBefore, which asks for the first page. A cursor of 1234
     * is sent as "1234". The response is returned unchanged, whether or not it is cached.
     */
    suspend fun getSavedItems(cursor: Long?): Result<Failure, SavedItemsResponse> =
        safeWebRequest {
            api.getSavedItems(
                workspaceId = requireWorkspaceId,
                workspaceUserId = requireUserId,
                limit = PAGE_LIMIT,
                savedBefore = cursor?.toString().orEmpty()
            )
        }.also { response ->
            if (response is Success) {
                // Only a Success result is cached. Failures leave the local tables untouched.
                val messages = response.value.messages
                val files = response.value.files

                // A missing saved timestamp is stored as 0.
                val messageSnapshots = messages.map {
                    SavedItemEntity(
                        id = it.id,
                        savedTimestampMilli = it.savedTimestampMilli ?: 0
                    )
                }
                val fileSnapshots = files.map {
                    SavedItemEntity(
                        id = it.fileId,
                        savedTimestampMilli = it.savedTimestampMilli ?: 0
                    )
                }

                // File snapshots come before message snapshots in the list given to the DAO.
                val snapshots = fileSnapshots + messageSnapshots

                // The message, file and snapshot inserts share one transaction, so the paging
                // source never sees a snapshot whose message or file rows are not written yet.
                db.withTransaction {
                    if (messages.isNotEmpty()) {
                        messagesRepository.insertMessages(
                            roomId = requireWorkspaceId,
                            messages = messages,
                        )
                    }

                    if (files.isNotEmpty()) {
                        fileRepository.saveFiles(
                            remoteFiles = files,
                            workspaceId = requireWorkspaceId
                        )
                    }
                    // Empty pages skip the DAO call altogether.
                    if (snapshots.isNotEmpty()) {
                        savedItemsDao.insertSnapshots(snapshots = *snapshots.toTypedArray())
                    }
                }
            }

        }

    /**
     * saved is the item's current state, and the request asks for the opposite. Passing false
     * saves the file, and passing true unsaves it.
     */
    suspend fun saveFile(
        fileId: String,
        saved: Boolean
    ): Result<Failure, Unit> {
        // Because also is inline, the return below leaves saveFile with the failed result before
        // any local change.
        return safeWebRequest {
            api.saveFile(
                workspaceId = requireWorkspaceId,
                fileId = fileId,
                workspaceUserId = requireUserId,
                saveItemRequest = SaveItemRequest(saved = !saved)
            )
        }.also { response ->
            if (response !is Success) return response

            // save
            if (!saved) {
                // One timestamp is shared by the snapshot and the preview row, so both show the
                // same saved time.
                val now = currentEpochMillis()

                syncSavedItem(
                    messageId = null,
                    fileId = fileId,
                    timestampMilli = now
                )

                filesPreviewDao.updateSavedTimestamp(
                    fileId = fileId,
                    savedTimestampMilli = now,
                )
                // Ends only the also block, so the Success response is still returned.
                return@also
            }

            // remove from saved
            savedItemsDao.deleteSnapshots(fileId)
            threadsDao.updateReplyTimestamp(
                threadId = fileId,
                replyTimestamp = null
            )
            // A zero saved timestamp in the preview table marks the file as not saved.
            filesPreviewDao.updateSavedTimestamp(
                fileId = fileId,
                savedTimestampMilli = 0L,
            )
        }
    }

    /**
     * Same toggle as saveFile: passing false saves the message, and passing true unsaves it.
     */
    suspend fun saveMessage(
        messageId: String,
        saved: Boolean
    ): Result<Failure, Unit> {
        return safeWebRequest {
            api.saveMessage(
                workspaceId = requireWorkspaceId,
                messageId = messageId,
                workspaceUserId = requireUserId,
                saveItemRequest = SaveItemRequest(saved = !saved)
            )
        }.also { response ->
            if (response !is Success) return response

            // save
            if (!saved) {
                val now = currentEpochMillis()

                syncSavedItem(
                    messageId = messageId,
                    fileId = null,
                    timestampMilli = now
                )

                // Saving also stamps the thread with the same time, and unsaving sets its reply
                // timestamp back to null.
                threadsDao.updateReplyTimestamp(
                    threadId = messageId,
                    replyTimestamp = now
                )
                return@also
            }

            // remove from saved
            savedItemsDao.deleteSnapshots(messageId)
            threadsDao.updateReplyTimestamp(
                threadId = messageId,
                replyTimestamp = null
            )

        }
    }

    /**
     * Zero deletes the item. Any other value inserts a snapshot, but only for an item already
     * stored locally. When both ids are given, the message id wins and the file id is ignored.
     * When both are null, nothing happens.
     */
    suspend fun syncSavedItem(
        messageId: String?,
        fileId : String?,
        timestampMilli: Long,
    ) {
        // A zero timestamp removes the item from the saved snapshots
        if (timestampMilli == 0L) return deleteSavedItem(messageId, listOf(fileId))
        when {
            messageId != null -> {
                // A message that is not in the local database gets no snapshot, so the saved list
                // never points at a missing row.
                messagesRepository.getMessage(messageId)?.let {
                    savedItemsDao.insertSnapshots(
                        SavedItemEntity(
                            id = messageId,
                            savedTimestampMilli = timestampMilli
                        )
                    )
                }
            }
            fileId != null -> {
                // The snapshot is written only when countFiles returns non-null.
                filesDao.countFiles(fileId)?.let {
                    savedItemsDao.insertSnapshots(
                        SavedItemEntity(
                            id = fileId,
                            savedTimestampMilli = timestampMilli
                        )
                    )
                }
            }
        }
    }


}

/** The server's page size for one saved-items request, sent as a string. */
private const val PAGE_LIMIT = "25"

/**
 * Lets callers pass ids as varargs and forwards them as a new array to the DAO's ids parameter.
 */
private suspend fun StoreDao.deleteSnapshots(vararg ids: String) = deleteSnapshots(ids = arrayOf(*ids))

/**
 * Same vararg wrapper for inserts, which lets syncSavedItem pass one entity directly.
 */
private suspend fun StoreDao.insertSnapshots(vararg snapshots: SavedItemEntity) =
    insertSnapshots(snapshots = arrayOf(*snapshots))
