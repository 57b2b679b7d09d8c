package app.drafts

import app.database.dao.BlockDao
import app.entities.DestinationUserEntity
import app.entities.DraftMessageEntity
import app.files.RemoteFileEntity
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage
import ids.TimestampId
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.channel.data.observeCount
import app.channel.embedded.DraftMessageEmbedded
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A draft with its stored files, the upload jobs still running for it and the users it is meant for.
 */
class StoredDraft(
    val draft: DraftMessageEntity,
    val uploadedFiles: List<RemoteFileEntity>,
    val tempFiles: List<PendingUpload>,
    val destinationUsers: List<DestinationUserEntity>,
) {
    val files: List<RemoteFileEntity> get() = uploadedFiles
    val users: List<DestinationUserEntity> get() = destinationUsers
}

/**
 * An upload_job row that belongs to a draft.
 */
class PendingUpload(val id: Int)

/**
 * The drafts of the signed-in user. The server is their store (DraftApi): the drafts it returns
 * are held here while the app runs. A draft not yet saved on the server (a local draft, whose
 * localId is set) is also written to the draft_message table, so its text outlives the process;
 * its id is the TimestampId of the row's timestamp. The server's drafts are shown in that table
 * too (see [mirror]), as the drafts list and the composer read it.
 */
@Singleton
class DraftsStore @Inject constructor(private val database: AlriliaDatabase) {

    private val drafts = MutableStateFlow<List<DraftMessageEntity>>(emptyList())
    private val destinationUsers = MutableStateFlow<List<DestinationUserEntity>>(emptyList())
    private val loadedWorkspaces = java.util.Collections.synchronizedSet(mutableSetOf<String>())
    private val loadMutex = Mutex()

    /** The draft_message rows that show a server draft (row id to the draft), see [mirror]. */
    private val serverRows = java.util.concurrent.ConcurrentHashMap<Long, DraftMessageEntity>()

    /** The drafts deleted here: a list fetched before the delete took effect still holds them. */
    private val deletedIds = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    private val blockDao: BlockDao get() = database.draftsDao()

    private suspend fun load(workspaceId: String): Unit = loadMutex.withLock {
        if (workspaceId in loadedWorkspaces) return@withLock
        val local = database.withTransaction {
            database.query(
                SimpleSQLiteQuery(
                    "SELECT channelId, threadId, text, blocks, timestamp FROM draft_message WHERE workspaceId = ?",
                    arrayOf(workspaceId)
                )
            ).use { cursor ->
                List(cursor.count) {
                    cursor.moveToPosition(it)
                    val timestamp = cursor.getLong(4)
                    val id = TimestampId(Date(timestamp)).asString()
                    DraftMessageEntity(
                        id = id,
                        localId = id,
                        workspaceId = workspaceId,
                        channelId = if (cursor.isNull(0)) null else cursor.getString(0),
                        threadId = if (cursor.isNull(1)) null else cursor.getString(1),
                        text = if (cursor.isNull(2)) null else cursor.getString(2),
                        blocks = if (cursor.isNull(3)) null else cursor.getString(3),
                        timestampMillis = timestamp,
                        alsoSendToChannel = false,
                        fileIds = emptyList(),
                    )
                }
            }
        }
        drafts.update { list -> list + local.filter { draft -> list.none { it.id == draft.id } } }
        loadedWorkspaces.add(workspaceId)
    }

    private suspend fun rowIdOf(draft: DraftMessageEntity): Long? = database.withTransaction {
        blockDao.findDraftId(draft.workspaceId, draft.channelId, draft.threadId)
    }

    private suspend fun saveLocal(draft: DraftMessageEntity) = database.withTransaction {
        val rowId = blockDao.findDraftId(draft.workspaceId, draft.channelId, draft.threadId) ?: 0L
        blockDao.insertBlock(
            app.entity.DraftMessageEntity(
                id = rowId,
                workspaceId = draft.workspaceId,
                channelId = draft.channelId,
                threadId = draft.threadId,
                text = draft.text,
                blocks = BlockAdapter.fromJson(draft.blocks),
                timestamp = draft.timestampMillis,
            )
        )
    }

    /**
     * Writes a server draft into draft_message, the table the drafts list and the composer read
     * (one row per workspace, channel and thread), and remembers which row shows it.
     */
    private suspend fun mirror(draft: DraftMessageEntity) {
        if (draft.id in deletedIds) return
        serverRows.entries.removeIf { it.value.id == draft.id }
        serverRows[saveLocal(draft)] = draft
        // A delete that ran meanwhile did not see this row.
        if (draft.id in deletedIds) unmirror(draft.id)
    }

    /** The row showing the server draft [draftId] leaves draft_message. */
    private suspend fun unmirror(draftId: String) {
        serverRows.entries.filter { it.value.id == draftId }.forEach { (rowId, _) ->
            serverRows.remove(rowId)
            database.withTransaction { blockDao.deleteBlockById(rowId) }
        }
    }

    /** The id on the server of the draft that the draft_message row [rowId] shows, or null. */
    fun serverDraftId(rowId: Long): String? = serverRows[rowId]?.id

    private suspend fun toStored(draft: DraftMessageEntity): StoredDraft {
        val files = database.filesDao().getFilesForMessage(draft.id)
        val jobs = UploadJobsStore(database).pendingUploadIds(draft.id).map(::PendingUpload)
        return StoredDraft(draft, files, jobs, destinationUsers.value.filter { it.id == draft.id })
    }

    /**
     * Replaces the server drafts of the workspace; local drafts stay.
     */
    suspend fun replaceDrafts(
        workspaceId: String,
        fetched: List<DraftMessageEntity>,
        users: List<DestinationUserEntity>
    ) {
        val entities = fetched.filter { it.id !in deletedIds }
        load(workspaceId)
        val ids = entities.map { it.id }.toSet()
        drafts.update { list ->
            // Checked again: a delete may have run since.
            list.filter { it.workspaceId != workspaceId || it.localId != null } + entities.filter { it.id !in deletedIds }
        }
        destinationUsers.update { list ->
            list.filter { user -> user.workspaceId != workspaceId || drafts.value.any { it.id == user.id && it.localId != null } }
                .filter { it.id !in ids } + users
        }
        serverRows.values.filter { it.workspaceId == workspaceId && it.id !in ids }.forEach { unmirror(it.id) }
        entities.forEach { mirror(it) }
    }

    /**
     * Stores a draft as the server returned it after a create or update.
     */
    suspend fun updateDraftStatus(message: DraftMessage) {
        load(message.workspaceId)
        val entity = DraftMessageEntity(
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
        drafts.update { list -> list.filter { it.id != message.id } + entity }
        destinationUsers.update { list ->
            list.filter { it.id != message.id } +
                message.destination.users.map { DestinationUserEntity(message.workspaceId, message.id, it) }
        }
        mirror(entity)
    }

    suspend fun insertDrafts(vararg entities: DraftMessageEntity) {
        entities.forEach { load(it.workspaceId) }
        val ids = entities.map { it.id }.toSet()
        drafts.update { list -> list.filter { it.id !in ids } + entities }
        entities.filter { it.localId != null }.forEach { saveLocal(it) }
    }

    fun insertDestinationUsers(vararg users: DestinationUserEntity) {
        destinationUsers.update { list -> list + users }
    }

    fun observeDraftsInChannel(workspaceId: String, channelId: String): Flow<List<DraftMessageEntity>> =
        observeWorkspaceDrafts(workspaceId).map { list -> list.filter { it.channelId == channelId && it.threadId == null } }

    fun observeDraftsInThread(workspaceId: String, threadId: String): Flow<List<DraftMessageEntity>> =
        observeWorkspaceDrafts(workspaceId).map { list -> list.filter { it.threadId == threadId } }

    fun observeDrafts(): Flow<List<DraftMessageEntity>> = drafts

    private fun observeWorkspaceDrafts(workspaceId: String): Flow<List<DraftMessageEntity>> = flow {
        load(workspaceId)
        emitAll(drafts.map { list -> list.filter { it.workspaceId == workspaceId } })
    }

    /**
     * The draft with this id, or with a null id the draft of the workspace, thread and channel.
     */
    fun observeDraft(workspaceId: String, id: String?, threadId: String?, channelId: String?): Flow<StoredDraft?> =
        observeWorkspaceDrafts(workspaceId).map { list ->
            list.firstOrNull { draft ->
                if (id != null) draft.id == id else draft.threadId == threadId && draft.channelId == channelId
            }?.let { toStored(it) }
        }

    suspend fun getDraft(workspaceId: String, draftId: String): StoredDraft? {
        load(workspaceId)
        return drafts.value.firstOrNull { it.workspaceId == workspaceId && it.id == draftId }?.let { toStored(it) }
    }

    suspend fun getThreadDraft(workspaceId: String, threadId: String): StoredDraft? {
        load(workspaceId)
        return drafts.value.firstOrNull { it.workspaceId == workspaceId && it.threadId == threadId }
            ?.let { toStored(it) }
    }

    /**
     * 1 when the draft is held, null when not.
     */
    suspend fun getDraftCount(workspaceId: String, draftId: String): Int? {
        load(workspaceId)
        return drafts.value.count { it.workspaceId == workspaceId && it.id == draftId }.takeIf { it > 0 }
    }

    suspend fun deleteDraft(workspaceId: String, draftId: String) {
        deletedIds.add(draftId)
        val draft = drafts.value.firstOrNull { it.workspaceId == workspaceId && it.id == draftId } ?: return
        drafts.update { list -> list - draft }
        destinationUsers.update { list -> list.filter { it.id != draftId } }
        if (draft.localId != null) {
            // A row that now shows the saved server draft stays.
            rowIdOf(draft)?.takeIf { !serverRows.containsKey(it) }?.let { rowId -> database.withTransaction { blockDao.deleteBlockById(rowId) } }
        } else {
            unmirror(draftId)
        }
    }

    suspend fun deleteLocalDraft(workspaceId: String, localId: String) {
        deleteDraft(workspaceId, localId)
    }

    private suspend fun change(draftId: String, transform: (DraftMessageEntity) -> DraftMessageEntity) {
        val old = drafts.value.firstOrNull { it.id == draftId } ?: return
        val new = transform(old)
        drafts.update { list -> list.map { if (it.id == draftId) new else it } }
        if (new.localId != null) {
            rowIdOf(old)?.let { rowId -> database.withTransaction { blockDao.deleteBlockById(rowId) } }
            saveLocal(new)
        }
    }

    /**
     * Writes the text locally only; the server copy is changed by an update request.
     */
    suspend fun updateDraft(draftId: String, text: String, blocks: String?, alsoSendToChannel: Boolean) =
        change(draftId) { it.copy(text = text, blocks = blocks, alsoSendToChannel = alsoSendToChannel) }

    suspend fun updateDraftStatus(draftId: String, text: String, blocks: String?, alsoSendToChannel: Boolean) =
        updateDraft(draftId, text, blocks, alsoSendToChannel)

    suspend fun updateThreadId(threadId: String?, draftId: String) =
        change(draftId) { it.copy(threadId = threadId) }

    suspend fun updateUploadedFiles(draftId: String, fileIds: List<String>) =
        change(draftId) { it.copy(fileIds = fileIds) }

    /**
     * The workspace's drafts, each with its stored files, its channel with the members and the
     * users it is meant for (as they are when the list changes). Upload jobs still running are
     * not listed here.
     */
    fun observeDrafts(workspaceId: String): Flow<List<DraftMessageEmbedded>> =
        observeWorkspaceDrafts(workspaceId).map { drafts ->
            drafts.map { draft ->
                DraftMessageEmbedded(
                    draft,
                    emptyList(),
                    database.filesDao().getFilesForMessage(draft.id).map { it.toRemoteFile2() },
                    draft.channelId?.let { database.channelsDao().observeCount(it).first() },
                    destinationUsers.value.filter { it.id == draft.id }
                        .mapNotNull { database.usersDao().findUser(it.workspaceId, it.userId) }
                )
            }
        }.flowOn(Dispatchers.IO)
}
