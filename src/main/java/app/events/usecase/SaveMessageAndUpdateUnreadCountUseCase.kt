package app.events.usecase

import actor.ActorType
import androidx.room.withTransaction
import app.channel.embedded.MessageEmbedded
import app.channel.update.ChannelMarkReadUpdate
import app.channel.update.ChannelUnreadMentionsUpdate
import app.workspace.factories.MentionsRepository
import app.database.dao.ChannelsDao
import app.database.dao.ChatDao
import app.database.dao.FilesDao
import app.database.dao.MessagesDao
import app.database.dao.RecordDao
import app.database.dao.SecondaryAttachmentDao
import app.database.query.ThreadsMembershipDao
import app.entities.MessageEntity
import app.entity.SecondaryAttachmentEntity
import app.json.adapters.BlockListAdapterFactory
import app.threads.ThreadsDataSource
import app.threads2.ThreadMembershipEntity
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.model.CallMetaDto
import com.alrilia.feature.conversation.data.SecondaryAttachment
import com.alrilia.feature.conversation.data.SharedMessage
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.events.events.NewFile
import result.Result

/**
 * Stores a message that came in over the socket or a push: the message row, its files, secondary
 * attachments, shared message and call, and for a reply the thread root and membership. Then the
 * channel's unread and mention counts grow, unless the active user wrote the message, which marks
 * the channel read instead. All writes run in one transaction; a channel that is not stored yet is
 * fetched afterwards.
 */
class SaveMessageAndUpdateUnreadCountUseCase(
    val messagesDao: MessagesDao,
    private val filesDao: FilesDao,
    private val secondaryAttachmentDao: SecondaryAttachmentDao,
    private val threadsMembershipDao: ThreadsMembershipDao,
    private val channelsDao: ChannelsDao,
    private val shareMessageDao: RecordDao,
    private val callsDao: ChatDao,
    private val channelsRepository: ChannelsRepository,
    private val threadsDataSource: ThreadsDataSource,
    private val mentionsRepository: MentionsRepository,
    private val database: AlriliaDatabase,
    private val workspaceContext: WorkspacePreferences,
) : UseCase<Unit, SaveMessageAndUpdateUnreadCountUseCase.SaveMessageParams>() {

    override suspend fun execute(params: SaveMessageParams): Result<Failure, Unit> {
        val activeUserId = workspaceContext.getActiveUserId().orEmpty()
        val ownMessage = params.author == activeUserId
        val isReply = params.threadId.isNotEmpty() && params.threadId != params.messageId
        // A reply counts in the channel only when it was also sent to the channel.
        val countsInChannel = !isReply || params.stcEnabled
        val mentioned = !ownMessage && mentionsRepository.containsCurrentUserMentionInSections(
            params.blocks.orEmpty().flatMap { it.elements }
        )

        val channelStored = database.withTransaction {
            // requestId is the sending device's RequestId, the same for all its messages: a message
            // sent from here keeps the local id its published row already holds.
            messagesDao.insertMessageRow(params.toEntity(messagesDao.findThreadRoot(params.messageId)?.localId))

            // The shared message's files are stored with this message too, so its preview can show them.
            val sharedFiles = params.sharedMessage?.files.orEmpty()
                .map { it.toDomain(params.workspaceId, params.messageId, params.channelId) }
            filesDao.replaceRemoteFilesForMessage(
                params.messageId,
                (params.files.map { it.toRemoteFileEntity(params.workspaceId, params.messageId, params.channelId) } + sharedFiles)
                    .distinctBy { it.id },
            )
            secondaryAttachmentDao.deleteAttachmentsForMessage(params.messageId)
            if (params.attachments.isNotEmpty()) {
                secondaryAttachmentDao.insertAttachments(
                    params.attachments.map { it.toEntity(params.workspaceId, params.messageId, params.channelId) }
                )
            }
            params.sharedMessage?.let {
                shareMessageDao.insertRecords(listOf(it.toDomain(params.workspaceId, params.messageId, params.channelId)))
            }
            params.callMeta?.let {
                callsDao.upsertChat(it.toCallMetaRequest(params.messageId, params.workspaceId, params.channelId))
                callsDao.upsertChats(it.toParticipantRequests(params.messageId, params.workspaceId))
            }

            if (isReply) {
                threadsMembershipDao.upsertThreads(
                    arrayOf(ThreadMembershipEntity(params.workspaceId, params.channelId, params.threadId, params.author))
                )
                messagesDao.findThreadRoot(params.threadId)?.let { root ->
                    UpdateThreadRootMessageCoroutine(
                        MessageEmbedded(
                            root, null, null, null, emptyList(), emptyList(), emptyList(), emptyList(),
                            emptyList(), null, null,
                        ),
                        this@SaveMessageAndUpdateUnreadCountUseCase,
                        params,
                        activeUserId,
                        params.ephemeral != true,
                    ).invoke()
                }
            }

            val channel = channelsDao.findChannel(params.workspaceId, params.channelId)
            if (channel != null && countsInChannel && params.ephemeral != true) {
                if (ownMessage) {
                    channelsDao.markRead(
                        ChannelMarkReadUpdate(params.channelId, params.timestamp, params.timestampMilli)
                    )
                } else if (params.timestampMilli > channel.lastMarkTimestampMilli) {
                    channelsDao.updateTopics(
                        ChannelUnreadMentionsUpdate(
                            params.channelId,
                            channel.unread + 1,
                            channel.mentions + if (mentioned) 1 else 0,
                        )
                    )
                }
            }
            channel != null
        }

        if (!channelStored) {
            // A message in a channel this device does not know yet: fetch the channel with its counts.
            channelsRepository.syncChannel(params.workspaceId, params.channelId, false)
        }
        return Result.Success(Unit)
    }

    private fun SaveMessageParams.toEntity(localId: String?) = MessageEntity(
        messageId = messageId,
        workspaceId = workspaceId,
        channelId = channelId,
        text = text,
        blocks = blocks?.let { BlockListAdapterFactory.createBlockAdapter().toJson(it) },
        author = author,
        timestamp = timestamp,
        timestampMilli = timestampMilli,
        subtype = subtype,
        threadRootId = threadId,
        edited = false,
        deleted = false,
        localId = localId,
        replySentToChannel = stcEnabled,
        authorType = actorType.name,
        isEphemeralMessage = ephemeral == true,
    )

    private fun SecondaryAttachment.toEntity(workspaceId: String, messageId: String, channelId: String) =
        SecondaryAttachmentEntity(
            id = 0,
            workspaceId = workspaceId,
            messageId = messageId,
            channelId = channelId,
            color = color?.toString(),
            pretext = pretext?.toString(),
            authorName = authorName?.toString(),
            authorLink = authorLink?.toString(),
            authorIcon = authorIcon?.toString(),
            thumbnailUrl = thumbUrl?.toString(),
            imageUrl = imageUrl?.toString(),
            fallback = fallback?.toString(),
            fields = fields,
            footer = footer?.toString(),
            footerIcon = footerIcon?.toString(),
            text = text?.toString(),
            title = title?.toString(),
            titleLink = titleLink?.toString(),
            ts = ts,
        )

    /**
     * An empty threadId marks a top-level message; requestId is the RequestId of the device that
     * sent it, or empty.
     */
    data class SaveMessageParams(
        val messageId: String,
        val workspaceId: String,
        val channelId: String,
        val author: String,
        val timestamp: String,
        val timestampMilli: Long,
        val text: String,
        val blocks: List<Block>?,
        val files: List<NewFile>,
        val attachments: List<SecondaryAttachment>,
        val sharedMessage: SharedMessage?,
        val subtype: String,
        val threadId: String,
        val requestId: String,
        val stcEnabled: Boolean,
        val transportMethod: String?,
        val callMeta: CallMetaDto? = null,
        val actorType: ActorType = ActorType.USER,
        val ephemeral: Boolean? = null,
    )
}
