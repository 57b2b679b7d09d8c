/*
 * Builds and posts the chat notification for one channel or thread, plus a group summary
 * notification for its workspace, unless a newer clear event has been stored for the same
 * conversation. run() reads the workspace and channel data from repositories reached through
 * NotificationsManager, loads any missing authors and reads again, and records a SHOW event. It
 * then picks a title and icon from the channel type, builds the pending intents, a MessagingStyle
 * from the unread messages and an optional inline reply action. Last, it pushes a long-lived
 * dynamic shortcut and posts both notifications. The key threadId ?: channelId is shared by the
 * sync event, the notification id and the shortcut id.
 */
package app.notifications2

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.auth.loadBitmapResource
import app.channel.createHomeIntent
import app.channel.update.ChannelType
import app.data.notifications.NotificationEvent
import app.data.notifications.NotificationEventType
import users.GetUserDetailsUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.R
import com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver

/**
 * Shows the message notification of a channel or thread, the group summary notification
 * of its workspace and a conversation shortcut.
 */
class DisplayNotificationCoroutine(
    private val notificationsManager: NotificationsManager,
    private val threadId: String?,
    private val channelId: String,
    private val timestamp: Long,
    private val workspaceId: String,
    private val channelName: String?,
    private val initialMessageId: String,
) {

    /**
     * Returns without posting in three cases: a newer clear event exists, the workspace or channel
     * data is null, or there are no unread messages.
     */
    suspend fun run() {
        // Skip when the cached sync event already supersedes this notification.
        val notificationKey = threadId ?: channelId
        val event = notificationsManager.notificationSyncRepository.getEvent(notificationKey)
        if (event != null) {
            // Only a CLEAR event with a strictly later timestamp stops the run. For example, a
            // clear at 200 blocks a notification stamped 150, while an equal timestamp or a SHOW
            // event lets it continue.
            if (event.type == NotificationEventType.CLEAR_NOTIFICATION && event.timestamp > timestamp) return
        }

        val workspace = notificationsManager.workspaceRepository.getWorkspace(workspaceId)

        val loadedChannelData = notificationsManager.channelsRepository.getChannelData(workspaceId, channelId)
        val messagesWithoutAuthor = loadedChannelData?.messages
            ?.filter { it.author == null }
            ?.toSet()
        // Load the missing authors, then read the channel data again with them.
        val channelData = if (!messagesWithoutAuthor.isNullOrEmpty()) {
            messagesWithoutAuthor.forEach { message ->
                notificationsManager.getUserDetailsUseCase.invoke(
                    GetUserDetailsUseCase.Params(message.message.authorId, workspaceId)
                )
            }
            // The channel data is read a second time after the user-detail calls; if this read
            // returns null, run stops at the null check below.
            notificationsManager.channelsRepository.getChannelData(workspaceId, channelId)
        } else {
            loadedChannelData
        }

        // The SHOW event is saved before the null checks and before the empty-messages check, so
        // it is recorded even when nothing is posted.
        notificationsManager.notificationSyncRepository.saveEvent(
            NotificationEvent(notificationKey, NotificationEventType.SHOW_NOTIFICATION, timestamp)
        )

        if (workspace == null || channelData == null) return
        val channelEntity = channelData.channel

        // userId stays null when no entry matches the channel's workspace; then no member is
        // excluded by id below.
        val userId = notificationsManager.workspacesAndUsers
            .firstOrNull { it.workspaceId == channelEntity.workspaceId }?.userId

        val ncontext = notificationsManager.context
        val (name, imagesPreview) = when (channelEntity.channelType) {
            ChannelType.Public -> channelEntity.name to IconCompat.createWithBitmap(
                loadBitmapResource(ncontext, R.drawable.ic_notification_public)
            )
            ChannelType.Private -> channelEntity.name to IconCompat.createWithBitmap(
                loadBitmapResource(ncontext, R.drawable.ic_notification_private)
            )
            ChannelType.Direct -> {
                val users = channelData.users
                // Exactly two members is treated as a one-to-one chat, and the title and avatar
                // come from the member whose id differs from userId.
                if (users.size == 2) {
                    val otherUser = users.firstOrNull { it.id != userId }
                    val userName = otherUser?.name ?: ncontext.getString(R.string.unknown_user)
                    // An empty URL is passed when there is no other member or it has no avatar.
                    userName to notificationsManager.getAvatarIcon(otherUser?.avatarUrl ?: "")
                } else {
                    // Group conversation: first names of the other members.
                    val groupName = users.filter { it.id != userId }
                        .mapNotNull { it.name.split(" ").firstOrNull() }
                        .joinToString { it }
                        .takeIf { it.isNotBlank() }
                        ?: channelName
                        ?: ncontext.getString(R.string.unknown_channel)
                    // The icon is chosen by the total member count, the current user included.
                    // Size 2 never reaches this branch, and 0 or more than 8 members get the
                    // generic group icon.
                    val groupIcon = when (users.size) {
                        1 -> R.drawable.placeholder_avatar_circle
                        3 -> R.drawable.ic_notification_group_3
                        4 -> R.drawable.ic_notification_group_4
                        5 -> R.drawable.ic_notification_group_5
                        6 -> R.drawable.ic_notification_group_6
                        7 -> R.drawable.ic_notification_group_7
                        8 -> R.drawable.ic_notification_group_8
                        else -> R.drawable.ic_group_many
                    }
                    groupName to IconCompat.createWithBitmap(loadBitmapResource(ncontext, groupIcon))
                }
            }
            else -> {
                // Channel types other than the three above take their name and avatar from the
                // first user in the list.
                val user = channelData.users.firstOrNull()
                val userName = user?.name ?: ncontext.getString(R.string.unknown_channel)
                userName to notificationsManager.getAvatarIcon(user?.avatarUrl ?: "")
            }
        }

        val title = if (threadId != null) ncontext.getString(R.string.reply_in_channel, name) else name

        // This id is also the request code of the content and reply pending intents, so each
        // conversation keeps its own PendingIntent instead of overwriting another one's under
        // FLAG_UPDATE_CURRENT.
        val notificationId = (threadId ?: channelId).hashCode()

        val contentIntent = createHomeIntent(
            ncontext, workspaceId, channelId, threadId, false
        ).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // The activity is opened with its parent stack, so Back leads through the parents rather
        // than out of the app.
        val contentPendingIntent = TaskStackBuilder.create(ncontext).run {
            addNextIntentWithParentStack(contentIntent)
            getPendingIntent(
                notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val launchIntent = createHomeIntent(
            ncontext, workspaceId, null, null, false
        ).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            putExtra("EXTRA_FROM_NOTIFICATION", true)
        }
        // Uses the request code workspaceId.hashCode(), which is the same value as the summary
        // notification's id.
        val launchPendingIntent = PendingIntent.getActivity(
            ncontext, workspaceId.hashCode(), launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // This intent, built with the last argument true, is used only as the shortcut's launch
        // intent.
        val summaryIntent = createHomeIntent(
            ncontext, workspaceId, channelId, threadId, true
        ).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // Resolve initialMessageId against the notification already shown for this
        // channel and thread, if any; the lower id wins.
        val matchingInfo = notificationsManager.getActiveNotificationInfos()
            .firstOrNull { it.channelId == channelId && it.threadId == threadId }

        // Compares strings lexicographically. With a shown id "m005" and a new "m010", "m005" is
        // kept; with a new "m003", "m003" is used.
        val effectiveInitialId: String = matchingInfo?.initialMessageId
            ?.takeIf { it.compareTo(initialMessageId) <= 0 }
            ?: initialMessageId

        val extras = Bundle().apply {
            putString("notification_data_workspace_id", workspaceId)
            putString("notification_data_channel_id", channelId)
            putString("notification_data_thread_root_id", threadId)
            putString("initial_message_id", effectiveInitialId)
        }

        val shortcut = notificationsManager.buildPerson(channelData.messages.lastOrNull()?.author)
        // Unread messages are collected starting from effectiveInitialId, and the same id is
        // stored in the extras, so a later run can read it back through
        // getActiveNotificationInfos.
        val messages = notificationsManager.getUnreadMessages(channelData, threadId, effectiveInitialId, title)
        if (messages.isEmpty()) return

        val messagingStyle = NotificationCompat.MessagingStyle(shortcut).apply {
            setConversationTitle(title)
            // Group styling is used unless the channel is Direct with exactly two members, which
            // matches the one-to-one case above.
            setGroupConversation(
                channelEntity.channelType != ChannelType.Direct || channelData.users.size != 2
            )
            messages.filterNotNull().forEach { msg ->
                addMessage(msg)
            }
        }

        // Both conditions must hold: shouldClearNotification must be true, and the channel must
        // allow threads (for a thread) or mentions (for a channel).
        val shouldShowReplyAction = notificationsManager.shouldClearNotification(workspaceId, channelData) &&
                if (threadId != null) channelEntity.allowThreads else channelEntity.allowMentions

        val replyLabel = notificationsManager.context.let { ctx ->
            ctx.resources.getString(
                if (threadId.isNullOrEmpty()) R.string.direct_reply_in_channel
                else R.string.direct_reply_in_thread
            )
        }

        // The text the user types is returned under this key in the broadcast to
        // QuickReplyNotificationReceiver.
        val remoteInput = RemoteInput.Builder("alrilia_key_text_reply")
            .setLabel(replyLabel)
            .build()

        val replyIntent = Intent(notificationsManager.context, QuickReplyNotificationReceiver::class.java).apply {
            putExtra("alrilia_workspace_id", workspaceId)
            putExtra("alrilia_channel_id", this@DisplayNotificationCoroutine.channelId)
            putExtra("alrilia_thread_id", threadId)
        }

        // The intent must be mutable so the system can add the typed reply to it. Before Android
        // S, no mutability flag is passed.
        val replyPendingIntent = PendingIntent.getBroadcast(
            notificationsManager.context,
            notificationId,
            replyIntent,
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
                else -> 0
            }
        )

        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_turn_on_replies,
            notificationsManager.context.getString(R.string.reply),
            replyPendingIntent
        )
            .addRemoteInput(remoteInput)
            .setAllowGeneratedReplies(true)
            .build()

        // Auto-cancel removes the notification when tapped, and setNumber shows the unread count.
        val notification = NotificationCompat.Builder(ncontext, "ALRILIA_NOTIFICATIONS_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_logo_monochrome)
            .setColor(ContextCompat.getColor(ncontext, R.color.colorPrimary))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setExtras(extras)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(contentPendingIntent)
            .setAutoCancel(true)
            .setNumber(messages.size)
            .setShortcutId(threadId ?: channelId)
            .setGroup(workspace.name)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setStyle(messagingStyle)
            .apply {
                if (shouldShowReplyAction) {
                    addAction(replyAction)
                }
            }
            .build()

        // The group summary shares the group key workspace.name with the message notification.
        // setOnlyAlertOnce keeps reposts under the same id from alerting again.
        val launchIntent1 = NotificationCompat.Builder(ncontext, "ALRILIA_NOTIFICATIONS_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_logo_monochrome)
            .setColor(ContextCompat.getColor(ncontext, R.color.colorPrimary))
            .setContentIntent(launchPendingIntent)
            .setContentTitle(workspace.name)
            .setGroup(workspace.name)
            .setGroupSummary(true)
            .setOnlyAlertOnce(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(workspace.name)
                    .setSummaryText(null)
            )
            .build()

        // A failure to build or push the shortcut is only recorded in Crashlytics; the
        // notifications below are still posted.
        try {
            val shortcutInfo = ShortcutInfoCompat.Builder(ncontext, threadId ?: channelId)
                .setLongLived(true)
                .setShortLabel(title)
                .setIntents(arrayOf(summaryIntent))
                .setIcon(imagesPreview)
                .setPersons(arrayOf(shortcut))
                .build()
            ShortcutManagerCompat.pushDynamicShortcut(ncontext, shortcutInfo)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val notificationManager = notificationsManager.getNotificationManager()
        // The message notification is posted first, then the summary under id
        // workspaceId.hashCode(), so repeated posts for one workspace replace a single summary.
        notificationManager.notify(notificationId, notification)
        notificationManager.notify(workspaceId.hashCode(), launchIntent1)
    }
}
