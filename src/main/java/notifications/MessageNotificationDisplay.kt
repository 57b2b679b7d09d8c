/*
 * Builds and posts one Android messaging notification for a new chat message, together with a
 * group summary for the workspace and a conversation shortcut. display() first checks and updates
 * a stored NotificationRecord, so a newer clear for the same conversation suppresses older
 * messages. It then loads workspace and channel data through NotificationSync and picks a title
 * and icon from the channel type. It gathers the conversation's messages from the earliest one
 * still shown and expands each into MessagingStyle entries for text, an image preview and file
 * counts. A reply action is attached when posting is allowed, and the notification id is the hash
 * of the thread root id or, failing that, the channel id.
 */
package notifications

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.channel.update.ChannelType
import app.channels.createHomeIntent
import app.notifications.NotificationRecord
import app.richtext2.RichTextEditor
import app.ui.loadBitmapResource
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.events.events.NewMessage
import com.alrilia.feature.notifications.quick_reply.QuickReplyNotificationReceiver
import members.GetUserDetailsUseCase
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.io.File

/**
 * Each instance handles one incoming message. A non-null threadRootId makes this a thread-reply
 * notification keyed by the thread; otherwise it is keyed by the channel.
 */
internal class MessageNotificationDisplay(
    private val notificationSync: NotificationSync,
    private val threadRootId: String?,
    private val channelId: String,
    private val message: NewMessage,
    private val workspaceId: String
) {
    suspend fun display() {
        // This id keys the stored record, the shortcut and the notification itself. All replies in
        // one thread share one notification, separate from the channel's.
        val notificationId = threadRootId ?: channelId
        val messageStamp = Instant.parse(message.timestamp).toEpochMilli()

        val existingNotification = notificationSync.notificationSyncRepository.getNotificationRecord(notificationId)
        // A CLEAR_NOTIFICATION record newer than this message means the conversation was cleared
        // after the message was sent, so nothing is shown. For example, a clear at 2000 ms and a
        // message at 1500 ms returns here.
        if (
            existingNotification?.type == NotificationRecord.Type.CLEAR_NOTIFICATION &&
            existingNotification.timestampMilli > messageStamp
        ) return

        val workspaceData = notificationSync.workspaceRepository.getWorkspace(workspaceId)
        val channelData = notificationSync.channelsRepository.getChannelData(workspaceId, channelId)

        // The record is saved before the null check below, so the SHOW record is written even when
        // workspace or channel data is missing and no notification is posted.
        notificationSync.notificationSyncRepository.saveNotificationRecord(NotificationRecord(
            id = notificationId,
            type = NotificationRecord.Type.SHOW_NOTIFICATION,
            timestampMilli = messageStamp,
        ))

        if (workspaceData == null || channelData == null) return

        val appContext = notificationSync.context
        val (channel, members, messages) = channelData
        // The current user's id for this workspace comes from sync state. When it is null, every
        // member counts as an other member in the lookups below.
        val currentUserId = notificationSync.syncState.value
            .find { it.workspaceId == channel.workspaceId }?.userId
        val isThreadNotification = threadRootId != null

        val (notificationTitle, icon) = when (channel.channelType) {
            ChannelType.Public -> channel.name to
                IconCompat.createWithBitmap(
                    loadBitmapResource(
                        appContext, R.drawable.ic_notification_public, 8
                    )
                )
            ChannelType.Private -> channel.name to
                IconCompat.createWithBitmap(
                    loadBitmapResource(
                        appContext, R.drawable.ic_notification_private, 8
                    )
                )
            ChannelType.Direct, ChannelType.Group -> {
                // Two members are treated as a one-to-one chat, and the member who is not the
                // current user supplies the title and the avatar.
                if (members.size == 2) {
                    val otherMember = members.find { it.userId != currentUserId }
                    val dmChannelName = otherMember?.name
                        ?: appContext.getString(R.string.unknown_user)
                    val dmAvatarUrl = otherMember?.avatar.orEmpty()
                    dmChannelName to notificationSync.loadAvatarIcon(dmAvatarUrl)
                } else {
                    // Each other member's first name is joined with commas, so "X Y" and "Z W"
                    // give "X, Z". A blank result falls back to the message's appName and then to
                    // a generic string.
                    val membersNames = members.filter { it.userId != currentUserId }
                        .mapNotNull { it.name?.split(" ")?.firstOrNull() }
                        .joinToString(transform = StringIdentity).takeIf { it.isNotBlank() }
                    val name = membersNames ?: message.appName
                        ?: appContext.getString(R.string.unknown_channel)
                    // The icon is chosen by member count. Counts of 3 to 8 get the matching group
                    // drawable, one member gets a placeholder avatar, and any other count (0 or
                    // more than 8) gets the many-members drawable.
                    val drawableId = when (members.size) {
                        1 -> R.drawable.placeholder_avatar_circle
                        3 -> R.drawable.ic_notification_group_3
                        4 -> R.drawable.ic_notification_group_4
                        5 -> R.drawable.ic_notification_group_5
                        6 -> R.drawable.ic_notification_group_6
                        7 -> R.drawable.ic_notification_group_7
                        8 -> R.drawable.ic_notification_group_8
                        else -> R.drawable.ic_group_many
                    }
                    name to IconCompat.createWithBitmap(loadBitmapResource(appContext, drawableId, 8))
                }
            }
            else -> appContext.getString(R.string.unknown_channel).let {
                it to notificationSync.loadAvatarIcon("")
            }
        }.let { (title, icon) ->
            val updatedTitle = if (isThreadNotification) {
                appContext.getString(R.string.reply_in_channel, title)
            } else {
                title
            }
            updatedTitle to icon
        }
        // RemovePushNotificationTask looks up channelId.hashCode(), so it finds channel-level
        // notifications by this same id.
        val requestId = notificationId.hashCode()
        // Tapping the notification opens the conversation, and the thread if there is one, through
        // the home intent with its parent back stack.
        val notificationIntent = createHomeIntent(appContext, workspaceId, channelId, threadRootId, false).also {
            it.action = Intent.ACTION_MAIN
            it.addCategory(Intent.CATEGORY_LAUNCHER)
        }

        val contentPendingIntent: PendingIntent? =
            TaskStackBuilder.create(appContext).run {
                addNextIntentWithParentStack(notificationIntent)
                getPendingIntent(requestId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        // Finds the notification already showing for this exact conversation, so the new one keeps
        // that notification's starting point.
        val activeNotification = notificationSync.getActiveNotifications()
            .find { it.channelId == channelId && it.threadRootId == threadRootId }
        // Keeps the smaller of the shown notification's initial id and this message's id, compared
        // as strings. With "0005" shown and "0007" arriving, "0005" stays; with "0003" arriving,
        // the start becomes "0003".
        val initialMessageId = activeNotification?.initialMessageId?.takeIf {
            it <= message.messageId
        } ?: message.messageId

        val notificationExtras = Bundle().apply {
            putString("notification_data_workspace_id", workspaceId)
            putString("notification_data_channel_id", channelId)
            putString("notification_data_thread_root_id", threadRootId)
            putString("initial_message_id", initialMessageId)
        }
        // The messaging-style user is built from the author of the last loaded message, and that
        // author may be null.
        val sender = notificationSync.buildSenderPerson(messages.lastOrNull()?.author)
        // Thread notifications keep replies no older than the root's lastReplyAtMilli; this is 0
        // when the root is not loaded, which lets every reply pass. Channel notifications use the
        // channel's lastMarkTimestampMilli instead.
        val messageAfter = if (!threadRootId.isNullOrEmpty()) {
            messages.find { it.message.messageId == threadRootId }?.message?.lastReplyAtMilli ?: 0L
        } else {
            channel.lastMarkTimestampMilli
        }

        val notificationMessages =
            messages
                .filter {
                    // Keeps messages from the same thread (a null threadRootId is compared via
                    // orEmpty()) that are at or after the starting id and not older than the
                    // cutoff. The kept messages are then sorted by id.
                    it.message.threadRootId == threadRootId.orEmpty() &&
                            it.message.messageId >= initialMessageId &&
                            it.message.timestampMilli >= messageAfter
                }
                .sortedWith(MessageIdComparator())
                .map { data ->
                    val (message, sharedMessage, author, files) = data

                    if (author == null) {
                        notificationSync.getUserDetailsUseCase(
                            GetUserDetailsUseCase.Params(message.author, message.workspaceId)
                        )
                    }
                    val person =
                        notificationSync.buildSenderPerson(author)
                    // Converts the ISO-8601 timestamp to epoch milliseconds for the MessagingStyle
                    // entry.
                    val messageTime =
                        Instant.parse(message.timestamp)
                            .atZone(ZoneId.of(notificationSync.workspaceTimezone.getUserId()))
                            .toInstant().toEpochMilli()
                    // Each source message can expand into up to three entries: its text, an image
                    // preview and a file summary line.
                    val messagesList = mutableListOf<NotificationCompat.MessagingStyle.Message>()
                    val messagePlainText = RichTextEditor.toSpanned(
                        notificationSync.formatter, MessageText(message.text, message.blocks)
                    )
                    // A text entry is added when the rendered text is non-empty or a shared
                    // message exists. The shared message's text is appended after the message's
                    // own text.
                    if (messagePlainText.isNotEmpty() || sharedMessage != null) {
                        val sharedText = sharedMessage?.let {
                            appContext.getString(
                                R.string.shared_message,
                                sharedMessage.text
                            )
                        }.orEmpty()

                        messagesList.add(
                            NotificationCompat.MessagingStyle.Message("$messagePlainText$sharedText", messageTime, person)
                        )
                    }
                    // Only the first file with a non-empty thumbnail becomes an image preview.
                    val attachment = files.find { it.thumbnail.isNotEmpty() }
                    val imageMessage = if (attachment != null) {
                        // Downloads the thumbnail through Glide and blocks on get(). Any failure
                        // drops the image entry and leaves the other entries in place.
                        val textureFile: File? = try {
                            Glide.with(appContext).downloadOnly().load(attachment.thumbnail)
                                .submit().get()
                        } catch (e: Throwable) {
                            null
                        }
                        // The downloaded file is exposed through the app's FileProvider authority
                        // so the notification can read it. A failure here is reported to
                        // Crashlytics and drops the image.
                        val textureUri = textureFile?.let {
                            try {
                                FileProvider.getUriForFile(appContext, "com.alrilia.provider", textureFile)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                null
                            }
                        }
                        if (textureUri == null) {
                            null
                        } else {
                            NotificationCompat.MessagingStyle.Message("", messageTime, person).apply {
                                setData("image/", textureUri)
                            }
                        }
                    } else {
                        null
                    }
                    imageMessage?.let {
                        messagesList.add(it)
                    }
                    val personName = person.name
                    // With an image shown, the remaining files are counted: 3 files give the image
                    // plus a more_files_number line with others = 2. Without an image, a single
                    // file is named and several files are counted by files.size.
                    if (imageMessage != null && files.size > 1) {
                        val others = files.size - 1
                        messagesList.add(
                            NotificationCompat.MessagingStyle.Message(
                                "$personName " + appContext.resources?.getQuantityString(
                                    R.plurals.more_files_number,
                                    others,
                                    others
                                ),
                                messageTime,
                                person
                            )
                        )
                    } else if (imageMessage == null && files.size == 1) {
                        messagesList.add(
                            NotificationCompat.MessagingStyle.Message(
                                appContext.getString(
                                    R.string.person_shared_file,
                                    personName, files.firstOrNull()?.name
                                ),
                                messageTime,
                                person
                            )
                        )
                    } else if (imageMessage == null && files.size > 1) {
                        messagesList.add(
                            NotificationCompat.MessagingStyle.Message(
                                "$personName " + appContext.resources?.getQuantityString(
                                    R.plurals.files_number,
                                    files.size,
                                    files.size
                                ),
                                messageTime,
                                person
                            )
                        )
                    }

                    // flatten() joins each message's entries into one ordered list.
                    messagesList
                }.flatten()

        // When no entry survives filtering, nothing is posted, but the SHOW record stored above
        // remains.
        if (notificationMessages.isEmpty()) {
            return
        }

        // Folds the entries into one MessagingStyle whose user is the sender, titled with the
        // chosen title and marked as a group conversation.
        val notificationMessagesStyle: NotificationCompat.MessagingStyle =
            notificationMessages
                .fold(
                    NotificationCompat.MessagingStyle(sender).also {
                        it.setConversationTitle(notificationTitle)
                        it.setGroupConversation(true)
                    }

                ) { acc, help -> acc.addMessage(help) }

        // The reply field sends its text to QuickReplyNotificationReceiver. It is offered only where
        // the user may post: replies in a thread need allowThreads, in the channel allowMentions.
        val replyIntent = Intent(appContext, QuickReplyNotificationReceiver::class.java).apply {
            putExtra("alrilia_workspace_id", workspaceId)
            putExtra("alrilia_channel_id", channelId)
            putExtra("alrilia_thread_id", threadRootId)
        }
        // The reply broadcast reuses requestId. On Android 12 and later it must be mutable so the
        // system can add the typed RemoteInput text.
        val replyPendingIntent = PendingIntent.getBroadcast(
            appContext,
            requestId,
            replyIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_turn_on_replies,
            appContext.getString(R.string.reply),
            replyPendingIntent
        )
            .addRemoteInput(
                RemoteInput.Builder("alrilia_key_text_reply").setLabel(appContext.getString(
                    if (isThreadNotification) R.string.direct_reply_in_thread else R.string.direct_reply_in_channel
                )).build()
            )
            .setAllowGeneratedReplies(true)
            .build()

        // setNumber counts entries, not source messages. The group key is the workspace name,
        // which matches the summary below.
        val notification = NotificationCompat.Builder(
            appContext,
            "ALRILIA_NOTIFICATIONS_CHANNEL_ID"
        )
            .setSmallIcon(R.drawable.ic_logo_monochrome)
            .setColor(ContextCompat.getColor(appContext, R.color.colorPrimary))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setExtras(notificationExtras)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentIntent(contentPendingIntent)
            .setAutoCancel(true)
            .setNumber(notificationMessages.size)
            .setShortcutId(notificationId)
            .setGroup(workspaceData.name)
            .setStyle(notificationMessagesStyle)
            .apply {
                // Besides the per-kind flag, isPostingAllowed must also be true for the reply
                // action to appear.
                if (channel.isPostingAllowed && if (isThreadNotification) channel.allowThreads else channel.allowMentions) {
                    addAction(replyAction)
                }
            }
            .build()

        // The group summary for the workspace is posted with id workspaceId.hashCode().
        // setOnlyAlertOnce stops repeated posts of it from alerting again.
        val groupNotification = NotificationCompat.Builder(appContext, "ALRILIA_NOTIFICATIONS_CHANNEL_ID").apply {
            setSmallIcon(R.drawable.ic_logo_monochrome)
            setColor(ContextCompat.getColor(appContext, R.color.colorPrimary))
            setContentTitle(workspaceData.name)
            setStyle(NotificationCompat.BigTextStyle().setSummaryText(workspaceData.name))
            setGroup(workspaceData.name)
            setGroupSummary(true)
            setOnlyAlertOnce(true)
            setAutoCancel(true)
        }.build()

        // do not fail notification display on shortcut creation failure
        try {
            // The shortcut uses the same id as setShortcutId above, which ties the notification to
            // a long-lived conversation shortcut carrying the title, intent, icon and sender.
            val shortcut = ShortcutInfoCompat.Builder(appContext, notificationId)
                .setLongLived(true)
                .setShortLabel(notificationTitle)
                .setIntent(notificationIntent)
                .setIcon(icon)
                .setPerson(sender)
                .build()
            ShortcutManagerCompat.pushDynamicShortcut(appContext, shortcut)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val notificationManager = notificationSync.getNotificationManager()

        // The message notification is posted before its summary. Posting again with the same
        // requestId replaces the earlier notification for this conversation.
        notificationManager.notify(requestId, notification)
        notificationManager.notify(workspaceId.hashCode(), groupNotification)
    }
}
