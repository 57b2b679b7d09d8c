/*
 * Exposes saved messages and files as a paged stream that a list screen can collect. A Pager reads
 * pages from a local paging source supplied by SavedItemsRepository. SavedItemsRemoteMediator,
 * built on the same repository, loads more when the local data runs out. Each stored row is turned
 * into a UiSavedItem holding a display-ready message, a file, or both, resolved against
 * workspaceId; rows with neither are dropped. The mapping runs on the IO dispatcher, and the
 * result is cached in the view model's scope so that collectors share one loaded stream.
 */
package app.saveditems

import app.chat.embedded.toLinkPreviewItem
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.entity.MemberRole
import app.savedItems.SavedItemsRemoteMediator
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.callback.EmojisRepository
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.getPresenceStatus
import com.alrilia.feature.database.embedded.hasActiveDnd
import com.alrilia.feature.database.embedded.isAddonBotChannel
import com.alrilia.feature.database.embedded.isOnline
import com.alrilia.feature.database.embedded.isAlriliaBotChannel
import com.alrilia.feature.database.embedded.toReplyEmbedded
import com.alrilia.feature.database.embedded.toSharedMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The constructor parameters are not kept as properties; only the initializers below capture them,
 * so the pipeline's inputs are fixed when the view model is created.
 */
class SavedItemsViewModel(
    workspaceContext: WorkspacePreferences,
    workspaceTimezone: UserIdStore,
    savedItemsRepository: SavedItemsRepository,
    emojisRepository: EmojisRepository,
    textFormatter: MessageTextFormatter,
) : BaseViewModel() {

    /**
     * Read once at construction from getActiveUserId, with null turned into an empty string so
     * later calls get a non-null String. It is declared above savedItems, so it is set before that
     * pipeline is built. It is the id passed to channel naming, DND, presence, file and link
     * conversion, and the file owner check.
     */
    val workspaceId: String = workspaceContext.getActiveUserId().orEmpty()

    /**
     * With pageSize 25 and prefetchDistance 75, a new load starts once the list is within 75 items
     * of either end of the loaded data, which is three pages ahead; the default initial load is
     * also three pages. flowOn sits before cachedIn, so the per-item mapping, including the emoji
     * lookup and text formatting, runs on IO. cachedIn then keeps loaded pages alive across
     * re-collection until viewModelScope is cleared. The opt-in is required because RemoteMediator
     * is an experimental Paging API.
     */
    @OptIn(ExperimentalPagingApi::class)
    val savedItems: Flow<PagingData<UiSavedItem>> =
        Pager(
            config = PagingConfig(pageSize = 25, prefetchDistance = 75),
            remoteMediator = SavedItemsRemoteMediator(savedItemsRepository),
            pagingSourceFactory = { savedItemsRepository.getSavedItemsPagingSource() },
        ).flow
            .map { pagingData ->
                pagingData.map {
                    // Location fields fall back when the message has no channel: an empty name,
                    // Public type, false flags and MemberRole.UNKNOWN. isAddonBot prefers the
                    // user's own flag and asks the channel only when message.user?.isAddonBot
                    // yields null. A saved file becomes a SavedFileItem whose timestamp is 0 when
                    // savedTimestampMilli is null. Its isUserOwner is true only when the owner
                    // equals workspaceId.
                    UiSavedItem(
                        id = it.entity.id,
                        message =
                            it.message?.let { message ->
                                val locationData =
                                    MessageLocationData(
                                        location =
                                            message.channel?.let { channel ->
                                                channel.getChannelName(workspaceId).orEmpty()
                                            }.orEmpty(),
                                        channelType =
                                            message.channel?.channel?.channelType
                                                ?: ChannelType.Public,
                                        isInDnd =
                                            message.channel?.hasActiveDnd(workspaceId) ?: false,
                                        isAlriliaBot =
                                            message.channel?.isAlriliaBotChannel() ?: false,
                                        isAddonBot =
                                            message.user?.isAddonBot ?: message.channel?.isAddonBotChannel() ?: false,
                                        isPresent =
                                            message.channel?.isOnline(workspaceId) ?: false,
                                        role =
                                            message.channel?.getPresenceStatus(workspaceId)
                                                ?: MemberRole.UNKNOWN,
                                    )
                                // Deleted messages keep only their ids, location and timestamp
                                if (message.message.isHidden) {
                                    // Because authorStatusEmoji and uiBlockItems are left at their
                                    // defaults, they are null here too. isDeleted lets the UI
                                    // render a placeholder instead of content.
                                    SavedMessageItem(
                                        messageId =
                                            message.message.messageId,
                                        channelId =
                                            message.message.channelId,
                                        rootMessageId =
                                            message.message.threadRootId,
                                        authorId = null,
                                        locationData = locationData,
                                        author = null,
                                        authorAvatarUrl = null,
                                        authorStatusCode = null,
                                        text = null,
                                        files = emptyList(),
                                        sharedMessage = null,
                                        secondaryAttachments = emptyList(),
                                        linkPreviews = emptyList(),
                                        timestampMilli =
                                            message.message.timestampMilli,
                                        isDeleted = true,
                                    )
                                } else {
                                    // The same MessageText is built twice: once stored as text,
                                    // and once formatted into uiBlockItems through
                                    // MessageTextFormatter.formatMessageText with the two flags
                                    // passed as shown. Author fields are null whenever the message
                                    // has no user row, and in that case the emoji lookup receives
                                    // a null code.
                                    SavedMessageItem(
                                        messageId =
                                            message.message.messageId,
                                        channelId =
                                            message.message.channelId,
                                        rootMessageId =
                                            message.message.threadRootId,
                                        authorId =
                                            message.user?.userId,
                                        locationData = locationData,
                                        author =
                                            message.user?.name,
                                        authorAvatarUrl =
                                            message.user?.avatarFullSize,
                                        authorStatusCode =
                                            message.user?.customStatus?.code,
                                        text =
                                            MessageText(
                                                fallback = message.message.text,
                                                blocks = message.message.blocks,
                                            ),
                                        files =
                                            message.files.map {
                                                // Each attached file is converted in order, with
                                                // workspaceId passed along.
                                                it.toFileItem(workspaceId)
                                            },
                                        sharedMessage =
                                            message.sharedMessage?.let {
                                                // A shared message is converted only when one is
                                                // present; the UserIdStore is passed on as
                                                // workspaceTimezone and workspaceId as userId.
                                                it.toSharedMessage(
                                                    workspaceTimezone = workspaceTimezone,
                                                    userId = workspaceId,
                                                )
                                            },
                                        secondaryAttachments =
                                            message.secondaryAttachments.map {
                                                // One embedded reply item is made per secondary
                                                // attachment, in the same order.
                                                it.toReplyEmbedded()
                                            },
                                        linkPreviews =
                                            message.linkPreviews.map {
                                                // Link previews keep their order and also receive
                                                // workspaceId.
                                                it.toLinkPreviewItem(workspaceId)
                                            },
                                        timestampMilli =
                                            message.message.timestampMilli,
                                        isDeleted = false,
                                        authorStatusEmoji =
                                            emojisRepository.getEmojiFromEmojiCode(message.user?.customStatus?.code),
                                        uiBlockItems =
                                            MessageTextFormatter.formatMessageText(
                                                textFormatter,
                                                MessageText(fallback = message.message.text, blocks = message.message.blocks),
                                                true,
                                                false,
                                            ),
                                    )
                                }
                            },
                        file =
                            it.file?.let { file ->
                                SavedFileItem(
                                    id = file.file.id,
                                    name = file.file.name,
                                    thumbnail = file.file.thumbnail,
                                    path = file.file.path,
                                    type = file.file.mimeType,
                                    size = file.file.size,
                                    author = file.user?.name,
                                    timestampMilli = file.file.savedTimestampMilli ?: 0L,
                                    isUserOwner = file.file.owner == workspaceId,
                                    ownerId = file.file.owner,
                                )
                            },
                    )
                }.filter {
                    // Rows whose message and file are both null are removed, so a page may hold
                    // fewer items than were loaded. For example, a row with a hidden message stays
                    // as a deleted placeholder, while a row with neither message nor file is
                    // dropped.
                    it.message != null || it.file != null
                }
            }
            .flowOn(Dispatchers.IO)
            .cachedIn(viewModelScope)
}
