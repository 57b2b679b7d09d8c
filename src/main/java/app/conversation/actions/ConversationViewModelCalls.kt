package app.conversation.actions

import androidx.lifecycle.viewModelScope
import app.activeUser.ActiveUserEntity
import app.activeUser.ActiveUserWithPermissions
import app.annotations2.safeWebRequest
import app.callback.EmojisRepository
import app.channel.data.ChannelsRepository
import app.chat.embedded.ChannelWithUsers
import app.chat.embedded.MessageWithDetails
import app.entities.FrequentEmojiCodeEntity
import app.entity.ChannelEntity
import app.entity.UserDetailsEntity
import app.feature.handlers.Either
import app.ui.base.BaseViewModel
import app.activeUser.PermissionRules
import app.workspace.WorkspacePreferences
import chat.access.ChannelLastAccessEntity
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.database.embedded.toMessage
import com.alrilia.feature.workspace.WorkspaceRepository
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * What ConversationViewModel asks of the repositories, the conversation row and the entities,
 * written over the DAOs, APIs and models the tree has.
 */

/** The channel with its members, as the database holds it; null while the channel is not stored. */
fun ChannelsRepository.observeChannel(channelId: String): Flow<ChannelWithUsers?> =
    channelsDao.observeChannelWithUsers(channelId)

/** Adds the users to a channel of the active workspace, as an Either of the server's answer. */
suspend fun ChannelsRepository.addChannelMembers(channelId: String, userIds: List<String>): Either<Failure, Unit> =
    safeWebRequest { addUsersToChannel(channelId, userIds) }

/**
 * Records that the user opened the conversation: the channel's last access is stored now, with the
 * other user of a direct or personal conversation, so recent conversations list it first.
 */
suspend fun ChannelsRepository.sendConversationOpened(channelId: String, userId: String, partnerId: String?) {
    channelLastAccessDao.saveLastAccess(
        ChannelLastAccessEntity(
            channelId,
            workspaceContext.getActiveWorkspaceId().orEmpty(),
            System.currentTimeMillis(),
            partnerId,
        ),
    )
}

/** The active user's workspace settings (permissions); the empty settings while none is stored. */
fun WorkspaceRepository.observeWorkspaceSettings(): Flow<PermissionRules> = permissionsFlow()

/** The active user with the permissions of its workspace; null while no user is active. */
internal fun WorkspaceRepository.observeWorkspace(): Flow<ActiveUserWithPermissions?> =
    activeUserDao.observeCurrentUser()

internal val ActiveUserWithPermissions.currentUser: ActiveUserEntity? get() = activeUser

internal fun ActiveUserEntity.isGuest(): Boolean = role.isGuest()

internal fun ActiveUserEntity.isSingleChannelGuest(): Boolean = role.isSingleChannelGuest()

/** The conversation row of the channel, for the user [userId]. */
internal fun ConversationItem.Companion.from(
    channelWithUsers: ChannelWithUsers,
    userId: String,
    emojisRepository: EmojisRepository,
    suppressUnread: Boolean,
    settings: PermissionRules,
): ConversationItem = ConversationItem.create(channelWithUsers, userId)

internal val ChannelWithUsers.users: List<User> get() = members

internal val ChannelEntity.id: String get() = channelId

internal val ChannelEntity.type get() = channelType

internal val UserDetailsEntity.id: String get() = userId

/** The other user of the direct conversation is a bot (the row keeps both bot flags). */
internal val ConversationItem.DirectItem.isBotUser: Boolean get() = isSuspended || isDeleted

/** No other member than the user was found, so the conversation is with the user alone. */
internal val ConversationItem.DirectItem.isSelf: Boolean get() = userId.isNullOrEmpty()

/** The row keeps the user's avatar in displayName. */
internal val ConversationItem.DirectItem.avatarUrl: String? get() = displayName

internal val ConversationItem.SelfItem.avatarUrl: String? get() = displayName

/** The workspace keeps one stored timezone; its name is that id. */
internal val WorkspacePreferences.cachedTimezoneName: String? get() = cachedTimezone

/** The root message of a thread as the thread header shows it, with its replies' info. */
internal fun MessageWithDetails.toThreadMessage(
    workspaceContext: WorkspacePreferences,
    emojisRepository: EmojisRepository,
): UiMessageItem {
    val workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty()
    val codes = reactions.map { it.code }.distinct().filter { it.length >= 2 }
    val emojiMap: Map<String, Emoji> = emojisRepository
        .resolveReactionEmojis(codes.map { FrequentEmojiCodeEntity(workspaceId, it, 0.0) })
        .associateBy { ":${it.alias}:" }
    return toMessage(workspaceContext, workspaceContext.getActiveUserId().orEmpty(), emojiMap, true, false)
}

/** Runs [block] on the IO dispatcher in the view model's scope and passes its result to [onResult]. */
internal fun <T> BaseViewModel.launchInScope(
    block: suspend () -> Either<Failure, T>,
    onResult: (Either<Failure, T>) -> Unit,
): Job = viewModelScope.launch {
    val result = withContext(Dispatchers.IO) { block() }
    onResult(result)
}
