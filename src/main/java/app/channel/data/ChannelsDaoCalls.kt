/*
 * Adapts the database DAOs to the call names and argument shapes that channel code uses, nearly
 * every function passing its arguments straight on to one DAO method with no shared state. Reads
 * turn the chat package's ChannelWithUsers rows into the app.channel.embedded type through
 * toChannelWithUsers, which maps the channel with toChannelEntity and the creator with
 * toUserDetails. Updates unpack an update data class into the column arguments the DAO takes.
 * Per-channel cleanup is spread over many DAOs, keyed by channel id alone or together with the
 * workspace id.
 */
package app.channel.data

import app.channel.embedded.ChannelWithUsers
import app.channel.update.ChannelHiddenUpdate
import app.channel.update.ChannelMuteSettingsUpdate
import app.channel.update.ChannelType
import app.channel.update.ChannelUnreadIndicatorUpdate
import app.channel.update.ChannelUnreadMarkUpdate
import app.database.dao.PreviewMessageDao
import app.database.dao.ChannelsDao
import app.database.dao.ChannelSectionDao
import app.database.dao.ChatDao
import app.database.dao.FilesDao
import app.database.dao.LinkPreviewDao
import app.database.dao.MessageReminderDao
import app.database.dao.OutboxDao
import app.database.dao.PinnedMessageDao
import app.database.dao.ReactionsDao
import app.database.dao.ScheduledMessageDao
import app.database.dao.SecondaryAttachmentDao
import app.database.query.ThreadsUnreadDao
import app.entities.AccountStatus
import app.entities.UserDetailsEntity
import app.entities.WorkspaceMemberRole
import app.entity.ChannelEntity
import app.entity.ChannelMembershipEntity
import app.workspace.WorkspacePreferences
import com.alrilia.feature.channel.data.Channel
import com.alrilia.feature.database.model.PinnedMessageEntity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.map

/**
 * The calls ChannelsRepository makes on the database DAOs, each one a DAO query of the same role.
 */

/** The workspace's channels with their members, as the repository's callers read them. */
fun ChannelsDao.observeAll(workspaceId: String): Flow<List<ChannelWithUsers>> =
    observeChannel(workspaceId).map { rows -> rows.map { it.toChannelWithUsers() } }

/** The channel with its members, observed by id; nothing is emitted while the row is missing. */
fun ChannelsDao.observeById(channelId: String): LiveData<ChannelWithUsers> =
    observeChannelById(channelId).mapNotNull { it?.toChannelWithUsers() }.asLiveData()

/** The channel with its members, observed by id; null while the row is missing. */
fun ChannelsDao.observeCount(channelId: String): Flow<ChannelWithUsers?> =
    observeChannelById(channelId).map { it?.toChannelWithUsers() }

/**
 * The spread passes the vararg array on as the DAO's own vararg, so any number of rows, including
 * none, goes to the DAO in a single call.
 */
fun ChannelsDao.insert(vararg channels: ChannelEntity) = upsertChannels(*channels)

fun ChannelsDao.insertMemberships(vararg memberships: ChannelMembershipEntity) = insertMembers(*memberships)

/**
 * Hands the whole update object to updateChannelFlags, so the DAO method decides which columns get
 * written.
 */
fun ChannelsDao.updateHidden(update: ChannelHiddenUpdate) = updateChannelFlags(update)

fun ChannelsDao.updateMuted(update: ChannelMuteSettingsUpdate) = upsertSettings(update)

/** Removes the channel's membership rows. */
suspend fun ChannelsDao.deleteChannelMembers(workspaceId: String, channelId: String) =
    fetchChannelPage(workspaceId, channelId)

/** Removes the channel's row. */
suspend fun ChannelsDao.deleteChannel(workspaceId: String, channelId: String) =
    clearThreadReplies(workspaceId, channelId)

/**
 * This is not a suspend function, unlike most calls here, so the count query runs on the caller's
 * thread.
 */
fun ChannelsDao.countUnread(channelId: String): Int = countChannels(channelId)

suspend fun ChannelsDao.updateName(channelId: String, name: String) = updateChannelName(channelId, name)

suspend fun ChannelsDao.updateDescription(channelId: String, description: String) =
    updateChannelDescription(channelId, description)

/**
 * Unpacks the mark update into its three fields; an update built with only the channel id passes
 * an empty string and 0, the defaults that clear the mark.
 */
fun ChannelsDao.updateUnread(update: ChannelUnreadMarkUpdate) =
    updateLastMark(update.channelId, update.lastMarkTimestamp, update.lastMarkTimestampMilli)

/**
 * The three-argument call resolves to the DAO's own member of the same name, not back to this
 * extension, because only the member takes those arguments.
 */
suspend fun ChannelsDao.updateUnreadIndicators(update: ChannelUnreadIndicatorUpdate) =
    updateUnreadIndicators(update.channelId, update.unread, update.lastMarkTimestampMilli)

suspend fun ScheduledMessageDao.deleteChannel(workspaceId: String, channelId: String) =
    updateScheduledMessageStatus(workspaceId, channelId)

suspend fun ChatDao.deleteCallsForChannel(channelId: String) = deleteChat(channelId)

suspend fun ThreadsUnreadDao.deleteChannel(workspaceId: String, channelId: String) =
    updateThreadField(workspaceId, channelId)

/**
 * Works in two steps: it reads the channel's files, then deletes them by id in one call. With no
 * files, the DAO gets an empty id array.
 */
suspend fun FilesDao.deleteFilesForChannel(channelId: String) =
    deleteFiles(*getFilesByChannel(channelId).map { it.id }.toTypedArray())

suspend fun OutboxDao.deleteChannel(channelId: String) = updateOutboxItemPayload(channelId)

/**
 * This is not a suspend function, so like countUnread it runs on the caller's thread.
 */
fun MessageReminderDao.deleteChannel(channelId: String) = deleteRemindersForChannel(channelId)

suspend fun SecondaryAttachmentDao.deleteAttachmentsForMessages(channelId: String) =
    deleteAttachmentsForChannel(channelId)

/** The DAO's statement behind deleteReactionsForMessage removes every reaction of the channel. */
suspend fun ReactionsDao.deleteReactionsByIds(workspaceId: String, channelId: String) =
    deleteReactionsForMessage(workspaceId, channelId)

/**
 * Channel id comes before workspace id here and in PreviewMessageDao.deleteChannel, the reverse of
 * the ScheduledMessageDao and ThreadsUnreadDao calls; both ids are Strings, so a swapped call
 * still compiles.
 */
suspend fun PinnedMessageDao.deleteChannel(channelId: String, workspaceId: String) =
    deletePinnedMessage(channelId, workspaceId)

/**
 * insertPinnedMessages takes an array, so the vararg is spread into a new array with arrayOf.
 */
suspend fun PinnedMessageDao.insert(vararg messages: PinnedMessageEntity) = insertPinnedMessages(arrayOf(*messages))

suspend fun PreviewMessageDao.deleteChannel(channelId: String, workspaceId: String) =
    updateAttachmentStatus(channelId, workspaceId)

/** The DAO's statement behind deleteLinkPreviewsByMessageId removes the channel's previews. */
suspend fun LinkPreviewDao.deleteByMessageIds(channelId: String) = deleteLinkPreviewsByMessageId(channelId)

fun ChannelSectionDao.getSections(workspaceId: String) = getSectionIds(workspaceId)

/** The stored row of a channel from the server; unread is the count to store with it. */
fun Channel.toChannelInfo(workspaceContext: WorkspacePreferences, unread: Int) = ChannelEntity(
    channelId = id,
    workspaceId = workspaceId,
    channelType = ChannelType.entries.first { it.type == channelType },
    name = name,
    description = description,
    unread = unread,
    mentions = mentions ?: 0,
    creator = creatorId,
    creationTimestamp = timestamp,
    timestampMilli = timestampMilli,
    lastMarkTimestamp = lastMarkTimestamp.orEmpty(),
    lastMarkTimestampMilli = lastMarkTimestampMilli,
    lastMessageTimestamp = lastMessageTimestamp.orEmpty(),
    lastMessageTimestampMilli = lastMessageTimestampMilli,
    isMember = isMember,
    isMain = isMain,
    isArchived = isArchived,
    isMuted = isMuted,
    isHidden = isHidden,
    sectionId = sectionId,
    isPostingAllowed = postingPermissions.canPost(workspaceContext),
    allowThreads = postingPermissions.allowThreads,
    allowMentions = postingPermissions.allowMentions,
    mobileNotificationPreferences = mobileNotificationPreferences,
    desktopNotificationPreferences = desktopNotificationPreferences,
    notifyAboutRepliesInThreads = notifyAboutRepliesInThreads,
    isAddonBot = isAddonBot
)

/**
 * Members pass through as loaded, the creator is mapped only when present so a null creator stays
 * null, and the fourth constructor argument is always null.
 */
fun app.chat.embedded.ChannelWithUsers.toChannelWithUsers() =
    ChannelWithUsers(channel.toChannelEntity(), members, creator?.toUserDetails(), null)

/**
 * Positional arguments must follow the app.entities.ChannelEntity constructor order, and swapping
 * neighbouring Strings or Longs still compiles. The mobile preference converts by constant name
 * through NotificationPreference.valueOf, which throws IllegalArgumentException for an unknown
 * name. The desktop preference passes through unchanged, and isAlriliaBot is always false.
 */
fun ChannelEntity.toChannelEntity() = app.entities.ChannelEntity(
    channelId, workspaceId, channelType, name, description, unread, mentions, creator, creationTimestamp,
    timestampMilli, lastMarkTimestamp, lastMarkTimestampMilli, lastMessageTimestamp, lastMessageTimestampMilli,
    isMember, isMain, isArchived, isMuted, isHidden, sectionId, isPostingAllowed, allowThreads, allowMentions,
    mobileNotificationPreferences?.let { NotificationPreference.valueOf(it.name) }, desktopNotificationPreferences,
    notifyAboutRepliesInThreads, isAddonBot, isAlriliaBot = false
)

/**
 * Role and status convert between enum types by constant name with valueOf, which throws when a
 * name is missing from the target enum; the custom status's code is also passed as an argument of
 * its own.
 */
fun app.entity.UserDetailsEntity.toUserDetails() = UserDetailsEntity(
    userId, avatar, avatarFullSize, workspaceId, email, invitedBy, activeUntil, name,
    WorkspaceMemberRole.valueOf(role.name), AccountStatus.valueOf(status.name), customStatus, customStatus?.code,
    isAlriliaBot, isAddonBot, timeZone, snooze, title, phone
)
