/*
 * Keeps drafts and scheduled messages in step between the server APIs and the local Room stores.
 * Each server call is wrapped in safeWebRequest and yields an Either; local rows are written
 * mostly after a Success, so a failed call leaves the stores as they were. Fetches swap in the
 * server's lists together with their file rows, and local drafts are created offline under a
 * time-based id that is stored as both id and localId. When an upload finishes, the owning
 * scheduled message or draft is looked up and pushed again, and the ids of files and upload jobs
 * are moved from a local or draft id to the saved message's id.
 */
package app.drafts

import androidx.room.withTransaction
import app.attachments.TempFileItem
import app.calls.scope.DateTimeUtils
import app.files.RemoteFileEntity
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.Destination
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessageTextWithFiles
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessagesResponse
import app.drafts.DraftsStore
import app.database.dao.FilesDao
import app.drafts.UploadJobsStore
import app.drafts.ScheduledMessagesStore
import javax.inject.Inject
import app.draft.action.DraftApi
import app.entities.DestinationUserEntity
import app.entities.DraftMessageEntity
import app.entities.ScheduledMessageEntity
import app.feature.handlers.Either
import ids.TimestampId
import kotlinx.coroutines.delay
import app.annotations2.safeWebRequest
import app.scheduled.ScheduledMessagesApi
import java.util.Date

/**
 * Holds no state of its own beyond the injected APIs, stores and database, so every method reads
 * the rows it needs at the time it runs.
 */
class TempMessagesRepository @Inject constructor(
    internal val draftsApi: DraftApi,
    internal val draftsDao: DraftsStore,
    internal val scheduledMessagesApi: ScheduledMessagesApi,
    internal val scheduledMessageDao: ScheduledMessagesStore,
    internal val filesDao: FilesDao,
    internal val filesUploadJobDao: UploadJobsStore,
    internal val database: AlriliaDatabase,
) {

    /** The scheduled messages store under the name the screens use. */
    internal val scheduledMessagesDao: ScheduledMessagesStore get() = scheduledMessageDao

    /** The drafts store under the name the screens use. */
    internal val draftDao: DraftsStore get() = draftsDao

    /**
     * Only items with a remoteFileId go to the server as file ids, while items with an uploadJobId
     * have their job moved to the new draft, so uploads still running attach to it when they
     * finish; a null text becomes an empty text and empty blocks.
     */
    suspend fun createDraft(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String?,
        threadId: String?,
        text: MessageText?,
        embeddedFiles: List<TempFileItem>,
        alsoSendToChannel: Boolean,
        destinationUserIds: List<String>,
        localDraftId: String?,
    ): Either<Failure, DraftMessage> {
        // The same instant is sent as lastUpdate, so the server draft carries the time of
        // creation.
        val createdAt = DateTimeUtils.currentEpochMillis()
        // An item can yield both ids: with items A (remote only), B (job only) and C (both),
        // fileIds is [A, C] and uploadJobIds is [B, C].
        val fileIds = embeddedFiles.mapNotNull { it.remoteFileId }
        val uploadJobIds = embeddedFiles.mapNotNull { it.uploadJobId }
        val draftMessage = DraftMessageTextWithFiles(
            text = text?.fallback.orEmpty(),
            blocks = text?.blocks.orEmpty(),
            fileIds,
            destination = Destination(
                channelId = channelId,
                users = destinationUserIds,
            ),
            threadRootId = threadId,
            alsoSendToChannel = alsoSendToChannel,
            lastUpdate = createdAt,
        )

        val result = safeWebRequest { draftsApi.createWorkspaceUserDraft(draftMessage, workspaceId, workspaceUserId) }
        if (result is Either.Success) {
            // The returned server draft is stored before the transaction, outside it.
            draftsDao.updateDraftStatus(result.value)
            // Moving the upload jobs and clearing the local draft run in one Room transaction, so
            // either both take effect or neither does.
            database.withTransaction {
                filesUploadJobDao.assignToMessage(uploadJobIds, result.value.id)
                if (localDraftId != null) {
                    clearLocalDraft(workspaceId, localDraftId)
                }
            }
        }
        return result
    }

    /**
     * Local only: removes the scheduled message row and any file rows keyed by the same id, with
     * no server call.
     */
    suspend fun deleteLocalScheduledMessage(localId: String) {
        scheduledMessageDao.deleteById(localId)
        filesDao.deleteForMessage(localId)
    }

    suspend fun fetchDrafts(workspaceId: String, channelId: String): Either<Failure, List<DraftMessage>> {
        val request = suspend { draftsApi.getWorkspaceUserDrafts(workspaceId, channelId) }
        // Failed requests are retried up to three times with a growing delay
        var attempt = 0
        var response = safeWebRequest(request)
        // Only Failure2 is retried, and attempt is raised before the wait, so the waits are 500,
        // 1000 and 1500 ms and at most four requests are made.
        while (response is Either.Failure2 && attempt < 3) {
            attempt++
            delay(attempt * 500L)
            response = safeWebRequest(request)
        }
        // Once the retries run out, the last failure is returned as it is and no store is touched.
        if (response !is Either.Success) {
            return response
        }

        val drafts = response.value
        // A missing alsoSendToChannel is stored as false.
        val draftEntities = drafts.map { message ->
            DraftMessageEntity(
                id = message.id,
                workspaceId = message.workspaceId,
                channelId = message.destination.channelId,
                threadId = message.threadRootId,
                text = message.text,
                blocks = message.blocks,
                timestampMillis = message.lastUpdate,
                alsoSendToChannel = message.alsoSendToChannel ?: false,
                fileIds = message.filesIds,
            )
        }
        // One row per pair of draft and destination user: two drafts with three and zero users
        // give three rows.
        val destinationUsers = drafts.flatMap { message ->
            message.destination.users.map { userId ->
                DestinationUserEntity(
                    workspaceId = message.workspaceId,
                    id = message.id,
                    userId = userId
                )
            }
        }
        // Drafts and their users are handed to the store in a single call, scoped by workspaceId.
        draftsDao.replaceDrafts(workspaceId, draftEntities, destinationUsers)

        // Every fetched draft id is passed, even one whose files are null and so adds no rows; the
        // same file helper serves scheduled messages.
        updateScheduledMessageFiles(draftEntities.map { it.id }, drafts.flatMap { message ->
            message.files.orEmpty().map { file ->
                file.toFileEntity(message.id, message.workspaceId, message.destination.channelId, file.audioRecording)
            }
        })
        // The caller gets the untouched server list, not the entities built here.
        return response
    }

    /**
     * id is passed through as the second argument of listScheduledMessages; failures are retried
     * as in fetchDrafts.
     */
    suspend fun fetchScheduledMessages(
        workspaceId: String,
        id: String
    ): Either<Failure, ScheduledMessagesResponse> {
        val request = suspend {
            scheduledMessagesApi.listScheduledMessages(workspaceId, id)
        }
        // Failed requests are retried up to three times with a growing delay
        var attempt = 0
        var result = safeWebRequest(request)
        while (result is Either.Failure2 && attempt < 3) {
            attempt++
            delay(attempt * 500L)
            result = safeWebRequest(request)
        }
        if (result !is Either.Success) {
            return result
        }

        val messages = result.value.scheduledMessages
        // A message with no recurrence is stored with a null type, 0 occurrences and end date 0L,
        // the same defaults that toEntity uses.
        val entities = messages.map { message ->
            ScheduledMessageEntity(
                message.id,
                message.text,
                message.author,
                BlockAdapter.toJson(message.blocks),
                message.sendAt,
                message.workspaceId,
                message.channelId,
                message.recurrence?.recurrenceType,
                message.recurrence?.endAfterOccurrences ?: 0,
                message.recurrence?.endDate ?: 0L
            )
        }
        // The entity list replaces what the store holds for this workspace in one call.
        scheduledMessageDao.replaceAll(workspaceId, entities)

        // File rows are built from the server messages but keyed by the same ids as the entities,
        // so both stay in step.
        updateScheduledMessageFiles(entities.map { it.scheduledMessageId }, messages.flatMap { message ->
            message.files.map { file ->
                file.toFileEntity(message.id, message.workspaceId, message.channelId)
            }
        })
        return result
    }

    /**
     * channelId wins over threadId; with both null every draft in the store is observed, whatever
     * the workspace.
     */
    fun observeDrafts(
        workspaceId: String,
        channelId: String?,
        threadId: String?,
        channelName: String?
    ) = if (channelId != null) {
        draftsDao.observeDraftsInChannel(workspaceId, channelId)
    } else if (threadId != null) {
        draftsDao.observeDraftsInThread(workspaceId, threadId)
    } else {
        draftsDao.observeDrafts()
    }

    /**
     * A single request with no retry and no local write; the Success holds the first draft or null
     * when the list is empty.
     */
    suspend fun fetchDraftsOnce(
        workspaceId: String,
        channelId: String,
        timestamp: Long
    ) = when (val response =
        safeWebRequest { draftsApi.getWorkspaceUserDrafts(workspaceId, channelId) }) {
        is Either.Failure2 -> Either.Failure2(response.error)
        is Either.Success -> Either.Success(response.value.firstOrNull())
    }

    /**
     * Replaces the file rows for the given message ids with the given files in one store call.
     */
    suspend fun updateScheduledMessageFiles(
        messages: List<String>,
        files: List<RemoteFileEntity>,
    ) {
        filesDao.replaceFiles(messages, files)
    }

    /**
     * File ids come only from the stored draft's uploaded files, so with no draftId, or a draft
     * that is not found, the message is scheduled without files.
     */
    suspend fun scheduleMessage(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String,
        sendAtDateAndTime: Long,
        text: MessageText,
        draftId: String?,
        recurrenceMessageItem: RecurrenceMessageItem?
    ): Either<Failure, ScheduledMessage> {
        var fileIds: List<String> = emptyList()
        if (draftId != null) {
            val draft = draftsDao.getDraft(workspaceId, draftId)
            if (draft != null) {
                fileIds = draft.uploadedFiles.map { it.id }
            }
        }
        // A recurrence is sent only when the item has a non-null recurrenceType; its end date and
        // occurrence count are copied as they are.
        val request = ScheduledMessageTextWithFiles(
            sendAt = sendAtDateAndTime,
            text = text.fallback,
            blocks = text.blocks,
            files = fileIds,
            channelId = channelId,
            recurrence = recurrenceMessageItem?.recurrenceType
                ?.let {
                    Recurrence(
                        endDate = recurrenceMessageItem.endDate,
                        endAfterOccurrences = recurrenceMessageItem.endAfterOccurrences,
                        recurrenceType = it
                    )
                }
        )
        val response = safeWebRequest { scheduledMessagesApi.createScheduledMessage(request, workspaceId, workspaceUserId) }
        if (response is Either.Success) {
            val message = response.value
            // The saved entity prefers the server's recurrence and falls back to the requested
            // one.
            scheduledMessageDao.insert(message.toEntity(recurrenceMessageItem))
            if (draftId != null) {
                // Upload jobs still pointing at the draft are moved to the new scheduled message,
                // with the new id first as in handleLocalDraftFilesMessageId.
                filesUploadJobDao.updateMessageId(message.id, draftId)

                // A null file list from the server skips the replacement below.
                val files = message.files?.map { file ->
                    file.toFileEntity(message.id, message.workspaceId, message.channelId)
                }

                if (files != null) {
                    // The draft id is the message whose rows are replaced, while the new rows
                    // carry the scheduled message's id.
                    updateScheduledMessageFiles(
                        listOf(draftId),
                        files
                    )
                }
                // Files are kept because they now belong to the scheduled message; the result of
                // deleting the draft is ignored.
                deleteDraftMessage(workspaceId, draftId, false)
            }
        }
        return response
    }

    suspend fun updateScheduledMessage(
        workspaceId: String,
        workspaceUserId: String,
        channelId: String,
        sendAtDateAndTime: Long,
        text: MessageText,
        scheduledMessageId: String,
        recurrenceMessageItem: RecurrenceMessageItem?
    ): Either<Failure, ScheduledMessage> {
        // A missing local row gives no existing files rather than failing.
        val scheduledMessage = scheduledMessageDao.getById(scheduledMessageId)
        val existingFileIds = scheduledMessage?.uploadedFiles?.map { it.id } ?: emptyList()
        // Pending ids are read before the links below are changed.
        val pendingFileIds = filesDao.getPendingFileIds()
        // File links and upload jobs are changed before the request, so they stay changed even if
        // the request fails.
        filesDao.updateMessageId(scheduledMessageId, "")
        filesUploadJobDao.deleteForMessage(scheduledMessageId)

        val request = ScheduledMessageTextWithFiles(
            sendAt = sendAtDateAndTime,
            text = text.fallback,
            blocks = text.blocks,
            files = pendingFileIds + existingFileIds,
            channelId = channelId,
            recurrence = recurrenceMessageItem?.recurrenceType
                ?.let {
                    Recurrence(
                        endDate = recurrenceMessageItem.endDate,
                        endAfterOccurrences = recurrenceMessageItem.endAfterOccurrences,
                        recurrenceType = it
                    )
                }
        )
        // The server's answer is returned without writing the local scheduled message row.
        return safeWebRequest {
            scheduledMessagesApi.updateScheduledMessage(request, workspaceId, workspaceUserId, scheduledMessageId)
        }
    }

    suspend fun updateDraft(
        workspaceId: String,
        channelId: String?,
        text: MessageText,
        embeddedFiles: List<TempFileItem>,
        threadId: String?,
        alsoSendToChannel: Boolean,
        draftMessageId: String,
        destinationUserIds: List<String>,
    ): Either<Failure, DraftMessage> {
        // Blank user ids are dropped, and no lastUpdate is set here, unlike createDraft.
        val draftMessage = DraftMessageTextWithFiles(
            text = text.fallback,
            blocks = text.blocks.orEmpty(),
            files = embeddedFiles.mapNotNull { it.remoteFileId },
            destination = Destination(
                channelId = channelId,
                users = destinationUserIds.filter { it.isNotBlank() },
            ),
            threadRootId = threadId,
            alsoSendToChannel = alsoSendToChannel,
        )

        val result = safeWebRequest {
            draftsApi.updateDraft(draftMessage, workspaceId, draftMessageId)
        }

        if (result is Either.Success) {
            // Only a Success is written back locally; on failure the stored draft keeps its old
            // content.
            draftsDao.updateDraftStatus(result.value)
        }

        return result
    }

    /**
     * The two branches exclude each other by localId: a server draft is pushed again with the new
     * file last, while a local draft only has its file list rewritten with the new file first.
     */
    suspend fun updateDraftOnFileUpload(draftId: String, workspaceId: String, file: RemoteFileEntity) {
        val draft = draftsDao.getDraft(workspaceId, draftId)
        // The server result is ignored, so a failed push leaves the local row as it was.
        if (draft != null && draft.draft.localId == null) {
            updateDraft(
                workspaceId,
                draft.draft.channelId,
                text = MessageText.fromJson(draft.draft.text, draft.draft.blocks),
                embeddedFiles = (draft.uploadedFiles + file).toTempFileItems(),
                threadId = draft.draft.threadId,
                alsoSendToChannel = draft.draft.alsoSendToChannel,
                draftMessageId = draft.draft.id,
                destinationUserIds = draft.destinationUsers.map { user -> user.userId },
            )
        }

        val localId = draft?.draft?.localId
        if (draft != null && localId != null) {
            // With stored files [x, y] and new file z, the list saved is [z, x, y].
            val fileIds = listOf(file.id) + draft.uploadedFiles.map { it.id }
            draftsDao.updateUploadedFiles(localId, fileIds)
        }
    }

    /**
     * The id is tried as a scheduled message first and otherwise treated as a draft id; file is
     * used only in the draft branch.
     */
    suspend fun updateTempMessageOnFileUpload(messageId: String, workspaceId: String, file: RemoteFileEntity) {
        val message = scheduledMessageDao.getById(messageId)
        if (message != null) {
            // The recurrence is rebuilt from the stored row, including its 0 and 0L defaults.
            val recurrenceItem = RecurrenceMessageItem(
                endDate = message.scheduledMessage.endDate,
                recurrenceType = message.scheduledMessage.recurrenceType,
                endAfterOccurrences = message.scheduledMessage.endAfterOccurrences
            )

            // The row's author is used as workspaceUserId, and the result is ignored.
            updateScheduledMessage(
                workspaceId = workspaceId,
                workspaceUserId = message.scheduledMessage.author,
                channelId = message.scheduledMessage.channelId,
                sendAtDateAndTime = message.scheduledMessage.sendAt,
                text = MessageText.fromJson(message.scheduledMessage.text, message.scheduledMessage.blocks),
                scheduledMessageId = message.scheduledMessage.scheduledMessageId,
                recurrenceMessageItem = recurrenceItem
            )
        } else {
            updateDraftOnFileUpload(messageId, workspaceId, file)
        }
    }

    /**
     * Removes only the local row; no server call is made.
     */
    suspend fun clearLocalDraft(workspaceId: String, draftMessageId: String) {
        draftsDao.deleteLocalDraft(workspaceId, draftMessageId)
    }

    /**
     * Local only: the text and the blocks serialized to JSON are written over the draft with this
     * id.
     */
    suspend fun saveTempMessage(draftId: String, text: MessageText, alsoSendToChannel: Boolean) {
        draftsDao.updateDraft(draftId, text.fallback, BlockAdapter.toJson(text.blocks), alsoSendToChannel)
    }

    suspend fun createLocalDraft(
        workspaceId: String,
        channelId: String?,
        threadId: String?,
        text: MessageText?,
        embeddedFiles: List<TempFileItem>,
        alsoSendToChannel: Boolean,
        destinationUserIds: List<String>,
    ): String {
        // The id is derived from the current time, and storing it as both id and localId is how
        // the other methods tell a local draft from a server draft.
        val timestamp = DateTimeUtils.currentEpochMillis()
        val localId = TimestampId(Date(timestamp)).asString()
        draftsDao.insertDrafts(
            DraftMessageEntity(
                id = localId,
                localId = localId,
                workspaceId = workspaceId,
                channelId = channelId,
                threadId = threadId,
                text = text?.fallback,
                blocks = BlockAdapter.toJson(text?.blocks),
                timestampMillis = timestamp,
                alsoSendToChannel = alsoSendToChannel,
                fileIds = embeddedFiles.mapNotNull { it.remoteFileId }
            )
        )
        // One destination row per user id; an empty list spreads an empty array.
        draftsDao.insertDestinationUsers(*destinationUserIds.map {
            DestinationUserEntity(
                workspaceId = workspaceId,
                id = localId,
                userId = it
            )
        }.toTypedArray())
        return localId
    }

    suspend fun deleteDraftMessage(
        workspaceId: String,
        draftId: String,
        alsoDeleteFiles: Boolean
    ): Either<Failure, Unit> {
        // The localId is read before the request because the local delete that follows a Success
        // can remove the row.
        val localId = draftsDao.getDraft(workspaceId, draftId)?.draft?.localId
        val result = safeWebRequest { draftsApi.deleteDraft(workspaceId, draftId, alsoDeleteFiles) }
        if (result is Either.Success) {
            deleteDraftMessageLocally(workspaceId, draftId, alsoDeleteFiles)
        }

        // With no localId the server result is returned; otherwise the local draft is cleared and
        // Success is returned whatever the server answered.
        if (localId == null) {
            return result
        }
        clearLocalDraft(workspaceId, localId)
        return Either.Success(Unit)
    }

    suspend fun deleteDraftMessageLocally(
        workspaceId: String,
        draftMessageId: String,
        alsoDeleteFiles: Boolean
    ) {
        // File rows are removed only when alsoDeleteFiles is set, so callers that move files
        // elsewhere pass false.
        draftsDao.deleteDraft(workspaceId, draftMessageId)
        if (alsoDeleteFiles) {
            filesDao.deleteForMessage(draftMessageId)
        }
    }

    suspend fun deleteDraftForThreadMessage(workspaceId: String, threadDraftMessageId: String) {
        // The draft is found through its thread message and deleted on the server together with
        // its files.
        val draft = draftsDao.getThreadDraft(workspaceId, threadDraftMessageId)
        if (draft != null) {
            deleteDraftMessage(workspaceId, draft.draft.id, true)
        }
    }

    suspend fun updateThreadDraft(
        workspaceId: String,
        draftMessageId: String?,
        draftId: String
    ) {
        val draft = draftsDao.getDraft(workspaceId, draftId)
        // Nothing is sent unless the draft has uploaded files.
        if (draft != null && !draft.uploadedFiles.isNullOrEmpty()) {
            // The push targets draftMessageId when given and otherwise the stored draftId; its
            // result is ignored.
            updateDraft(
                workspaceId,
                channelId = draft.draft.channelId,
                text = MessageText.fromJson(draft.draft.text, draft.draft.blocks),
                embeddedFiles = draft.uploadedFiles.toTempFileItems(),
                threadId = draft.draft.threadId,
                alsoSendToChannel = draft.draft.alsoSendToChannel,
                draftMessageId = draftMessageId ?: draftId,
                destinationUserIds = draft.destinationUsers.map { user -> user.userId },
            )
        }
    }


    /**
     * The draft with this id, or with a null id the draft of the workspace, thread and channel.
     */
    fun observeDraft(workspaceId: String, draftMessageId: String?, threadId: String?, channelId: String?) =
        draftsDao.observeDraft(workspaceId, draftMessageId, threadId, channelId)

    /**
     * Writes the text of a draft locally, without a server call.
     */
    suspend fun updateDraftStatus(draftId: String, text: MessageText, alsoSendToChannel: Boolean) =
        saveTempMessage(draftId, text, alsoSendToChannel)

    /**
     * Saves a new draft on the server; on success the local draft localDraftId is cleared.
     */
    suspend fun saveDraft(
        workspaceId: String,
        workspaceUserId: String,
        threadId: String?,
        channelId: String?,
        text: MessageText?,
        embeddedFiles: List<TempFileItem>,
        alsoSendToChannel: Boolean,
        destinationUserIds: List<String>,
        localDraftId: String?,
    ): Either<Failure, DraftMessage> = createDraft(
        workspaceId,
        workspaceUserId,
        channelId,
        threadId,
        text,
        embeddedFiles,
        alsoSendToChannel,
        destinationUserIds,
        localDraftId
    )

    /**
     * Gives the files and upload jobs of the local draft localDraftId to the saved draft
     * draftMessageId, then clears the local draft.
     */
    suspend fun handleLocalDraftFilesMessageId(draftMessageId: String, localDraftId: String, workspaceId: String) {
        // Jobs are moved first, then files, and the local draft is cleared last, after its ids are
        // no longer referenced.
        filesUploadJobDao.updateMessageId(draftMessageId, localDraftId)
        filesDao.updateMessageId(draftMessageId, localDraftId)
        clearLocalDraft(workspaceId, localDraftId)
    }

    /**
     * Each recurrence field prefers the server value, then the requested item, then 0 or 0L, so a
     * reply without a recurrence keeps the requested one.
     */
    private fun ScheduledMessage.toEntity(recurrence: RecurrenceMessageItem?) = ScheduledMessageEntity(
        id,
        text,
        author,
        BlockAdapter.toJson(blocks),
        sendAt,
        workspaceId,
        channelId,
        this.recurrence?.recurrenceType ?: recurrence?.recurrenceType,
        this.recurrence?.endAfterOccurrences ?: recurrence?.endAfterOccurrences ?: 0,
        this.recurrence?.endDate ?: recurrence?.endDate ?: 0L
    )

    /**
     * Saves the text and files of a scheduled message that is being deleted as a new draft of the
     * channel.
     */
    suspend fun createDraft(
        workspaceId: String,
        userId: String,
        channelId: String?,
        text: MessageText?,
        files: List<TempFileItem>,
        mentionedIds: List<String>?,
        ephemeralText: String?,
    ): Either<Failure, DraftMessage> = createDraft(
        workspaceId,
        userId,
        channelId,
        null,
        text,
        files,
        false,
        mentionedIds.orEmpty(),
        ephemeralText
    )

    /**
     * Deletes the scheduled message on the server, then its local copy.
     */
    suspend fun deleteScheduledMessage(
        workspaceId: String,
        workspaceUserId: String,
        scheduledMessageId: String,
        deleteFiles: Boolean
    ): Either<Failure, Unit> {
        // The local row is removed only after the server confirms.
        val result = safeWebRequest {
            scheduledMessagesApi.deleteScheduledMessage(workspaceId, workspaceUserId, scheduledMessageId, deleteFiles)
        }
        if (result is Either.Success) {
            scheduledMessageDao.deleteById(scheduledMessageId)
            // File rows are removed only when deleteFiles was also sent to the server.
            if (deleteFiles) {
                filesDao.deleteForMessage(scheduledMessageId)
            }
        }
        return result
    }

    /**
     * Asks the server to send the scheduled message now; the answer is the sent message.
     */
    suspend fun sendScheduledMessageNow(
        workspaceId: String,
        workspaceUserId: String,
        scheduledMessageId: String
    ): Either<Failure, Message> = safeWebRequest {
        scheduledMessagesApi.getScheduledMessage(workspaceId, workspaceUserId, scheduledMessageId)
    }
}
