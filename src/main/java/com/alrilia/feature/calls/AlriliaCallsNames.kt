package com.alrilia.feature.calls

import app.activeUser.ActiveUserWithPermissions
import app.callback.EmojisRepository
import app.calls.direct.DirectCallsManager
import app.calls.model.CallStatus
import app.calls.model.CallType
import app.calls.model.SwitchToGroupCallEvent
import app.di.factories2.TempNotificationsManager
import app.entities.FrequentEmojiCodeEntity
import app.feature.handlers.Either
import call.model.CallData
import callui.ExternalParticipantRequestUI
import callui.RaisedHandUI
import com.alrilia.core.exception.Failure
import com.alrilia.feature.calls.model.data_channel.DataChannelEvent
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import workspacecontext.EmptyWorkspace

/*
 * The group call view model's names (AlriliaCallsViewModel) for the call's snapshot, the notices'
 * holder and the helpers it calls.
 */

val CallData.type: CallType get() = callType
val CallData.status: CallStatus get() = callStatus

val TempNotificationsManager.pendingNotifications get() = notifications
/** The guests waiting to be let into the call. */
val TempNotificationsManager.notificationEvents get() = externalParticipantUsers
val TempNotificationsManager.notificationState get() = externalParticipantUsers
val TempNotificationsManager.queuedNotifications get() = tempMessages
val TempNotificationsManager.remoteNotification get() = participantEvent
val TempNotificationsManager.toggledNotification get() = raisedHand
val TempNotificationsManager.latestNotification get() = recordingEvent
val TempNotificationsManager.callStartingJob get() = cleanupJob

val RaisedHandUI.isShown: Boolean get() = raised
val RaisedHandUI.id: String get() = userId

val ExternalParticipantRequestUI.isRemoved: Boolean get() = isRequestNotificationClosed

/** The failure's value (the left side). */
val <L> Either.Left<L>.failure: L get() = value

val Failure.ServerErrorWithMessage.errorMessage: String get() = message

val DataChannelEvent.InCallReaction.reaction: String get() = code

/** The emojis of [usages], found by their ":code:". */
fun EmojisRepository.getEmojis(usages: List<FrequentEmojiCodeEntity>): List<Emoji> = resolveReactionEmojis(usages)

/** The active user of the active workspace with its permissions; [EmptyWorkspace] while none is set. */
fun WorkspaceRepository.observeWorkspace(): Flow<ActiveUserWithPermissions> =
    activeUserDao.observeCurrentUser().map { it ?: EmptyWorkspace }

/**
 * Reactions are on in a workspace the user is active in. The stored permissions row keeps no
 * reactions setting, and a workspace without one has them on.
 */
fun ActiveUserWithPermissions.areReactionsEnabled(): Boolean = activeUser != null

/** The direct call becomes a group call that already exists, so the switching side joins it. */
val SwitchToGroupCallEvent.isCreator: Boolean get() = false
val SwitchToGroupCallEvent.isVoice: Boolean get() = !isVideoActive

/** The workspace user taking part in the call. */
val com.alrilia.feature.calls.api.Participant.userId: String get() = workspaceUserId
