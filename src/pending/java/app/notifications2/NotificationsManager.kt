/*
 * Decides whether an incoming message should lead to notification content, and builds that content
 * as per-message entries with a sender and a time. showNotification checks the runtime permission
 * and the manager's b, and skips the channel or thread the user has open. It then works in
 * notifSyncScope: it consults the stored sync record through shouldClearNotification, loads the
 * channel, applies canPostInChannel, and turns the unread messages into entries through
 * collectMatchingMessages and getMessagesStyle. dismissNotifications shares the same sync records,
 * and the credentials flow is collected eagerly in the same scope.
 */
package app.notifications2

import a7.i_2
import a7.y_2
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import app.channel.data.ChannelsRepository
import app.channel.update.ChannelType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.workspace.WorkspaceRepository
import credentials.CredentialsRepository
import credentials.WorkspaceCredentials
import entities.UserEntity
import formatting.MessageFormatter
import imaging.getBitmapFromDrawable
import j0.p_2
import j0.s_2
import j0.v_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import notificationsync.NotificationSync
import app.data.notifications.NotificationSyncRepository
import relations.ChannelWithMessages
import relations.MessageWithDetails
import usecase.executeInBackground
import users.GetUserDetailsUseCase
import vq.e_2
import vq.q_2
import vq.t_2
import workspacestate.WorkspaceContext
import app.workspace.WorkspaceTimezone

class NotificationsManager(
    private val notifSyncScope: CoroutineScope,
    private val workspaceTimezone: WorkspaceTimezone,
    private val workspaceContext: WorkspaceContext,
    private val workspaceRepository: WorkspaceRepository,
    private val channelsRepository: ChannelsRepository,
    credentialsRepository: CredentialsRepository,
    private val formatter: MessageFormatter,
    private val context: Context,
    private val notificationSyncRepository: NotificationSyncRepository,
    private val getUserDetailsUseCase: GetUserDetailsUseCase
) {

    private val notificationManagerLazy = lazy { s_2.e(context) }

    val notificationManager: s_2
        get() = notificationManagerLazy.value

    /**
     * Starts eagerly with an empty list, so until the DAO first emits, canPostInChannel finds no
     * credentials and returns false for direct channels.
     */
    private val credentialsState: StateFlow<List<WorkspaceCredentials>> =
        credentialsRepository.credentialsDao.observeAll().stateIn(
            scope = notifSyncScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    private suspend fun canPostInChannel(workspaceId: String, channel: ChannelWithMessages): Boolean {
        // only direct channels are restricted
        if (channel.channel.type != ChannelType.Direct) {
            return true
        }
        // A workspace with no stored credentials, or credentials without a userId, counts as not
        // allowed to post.
        val credentials = credentialsState.value.firstOrNull { it.workspaceId == workspaceId } ?: return false
        val userId = credentials.userId ?: return false
        val workspaceUser = workspaceRepository.getWorkspaceUser(userId)
        // Any one of the three flags is enough: the user's own permission, or either of the
        // channel's posting flags.
        return workspaceUser.canPost(null) || channel.channel.isPostingAllowed || channel.channel.isOpenForPosting
    }

    /**
     * Returns true either when the stored state is dropped (null time) or when a SHOW record is
     * replaced by a CLEAR record. A missing record, an existing CLEAR record or a SHOW record that
     * is not older all return false. Example: with SHOW stored at 100, a call with 150 inserts
     * CLEAR at 150 and returns true; a repeat call with 150 then returns false.
     */
    private suspend fun shouldClearNotification(id: String, time: Long?): Boolean {
        val notificationSyncDao = notificationSyncRepository.dao
        // without a time the stored state is dropped and the notification is always cleared
        if (time == null) {
            notificationSyncDao.delete(id)
            return true
        }
        val notificationSync = notificationSyncDao.getById(id)
        // a shown notification older than the given time gets marked as cleared
        if (notificationSync != null &&
            notificationSync.action == NotificationSync.Action.SHOW_NOTIFICATION &&
            notificationSync.time < time
        ) {
            notificationSyncDao.insert(NotificationSync(id, NotificationSync.Action.CLEAR_NOTIFICATION, time))
            return true
        }
        return false
    }

    fun showNotification(
        messageTime: Long,
        workspaceId: String,
        channelId: String,
        messageId: String,
        threadRootId: String?,
        payloadMessageId: String?
    ) {
        // True only for a top-level message whose channel is open while no thread view is open.
        val opened = workspaceContext.let {
            it.openChannelId == channelId && threadRootId == null && it.openThreadRootId == null
        }

        // True when the message belongs to the thread that is currently open, whatever channel is
        // open.
        val isSubThreadOpened = workspaceContext.let {
            threadRootId != null && it.openThreadRootId == threadRootId
        }

        // Below API 33 no runtime notification permission exists, so only the check on the
        // manager's b applies there.
        if (
            (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    k0.a_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                ) &&
            s_2.b_2.a(notificationManager.b)
        ) {
            if (!opened && !isSubThreadOpened) {
                notifSyncScope.launch {
                    // The sync lookup is keyed by workspaceId here, and the flow goes on only when
                    // it returns true.
                    val needToClearNotifications = shouldClearNotification(workspaceId, messageTime)
                    if (needToClearNotifications) {
                        channelsRepository.getChannel(workspaceId, channelId)?.let {
                            if (canPostInChannel(workspaceId, it)) {
                                // A missing payload id becomes an empty string, which ends up in
                                // the notification_empty_text fallback.
                                collectMatchingMessages(it, threadRootId, messageId, payloadMessageId ?: "")
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun collectMatchingMessages(
        channel: ChannelWithMessages,
        threadRootId: String?,
        messageId: String,
        failedMessageId: String
    ): List<p_2.d_2> {
        // For a thread, the read point is the root message's threadLastReadSeq, or 0 when the root
        // is not among the loaded messages, which lets every thread message through. An empty
        // threadRootId is treated like null and uses the channel's lastReadSeq.
        val earliestSeq = if (!threadRootId.isNullOrEmpty()) {
            channel.messages.find { it.message.id == threadRootId }?.message?.threadLastReadSeq ?: 0L
        } else {
            channel.channel.lastReadSeq
        }
        return channel.messages
            .filter {
                // Top-level messages only match when their threadRootId is the empty string. The
                // id test compares strings lexicographically, and the seq test uses >=, so the
                // message at the read point itself is kept.
                it.message.threadRootId == (threadRootId ?: "") &&
                    it.message.id >= messageId &&
                    it.message.seq >= earliestSeq
            }
            .sortedBy { it.message.id }
            .map { getMessagesStyle(it, failedMessageId) }
            .flatten()
    }

    /**
     * Produces up to three entries per message (text, image, file summary), or a single fallback
     * entry when none applies.
     */
    suspend fun getMessagesStyle(
        message: MessageWithDetails,
        messageId: String
    ): List<p_2.d_2> {
        // The lookup is only started here; this call still builds the sender from the null author,
        // which gives the unknown-user name.
        if (message.author == null) {
            executeInBackground(
                getUserDetailsUseCase,
                GetUserDetailsUseCase.Params(message.message.workspaceId, message.message.authorId)
            )
        }
        val sender = buildPerson(message.author)
        val date =
            t_2.F(
                e_2.w(message.message.createdAt),
                q_2.s(workspaceTimezone.zoneId())
            ).u()

        val messageStyles = mutableListOf<p_2.d_2>()

        val messageTxt = formatter.formatMessageText(
            messageText = message.message.toMessageText(),
            applyCustomAttributes = true,
            formatEmojis = false
        )

        val sharedMessage = message.attachments?.firstOrNull { it.type == "message" }
        // A shared "message" attachment produces a text entry even when the message's own text is
        // empty, with its formatted text appended through the shared_message string.
        if (messageTxt.isNotEmpty() || sharedMessage != null) {
            val messageCutOff = sharedMessage?.let {
                val messageText = MessageText(it.text ?: "", null)
                val cutOff = formatter.formatMessageText(messageText, applyCustomAttributes = false, formatEmojis = false)
                context.getString(R.string.shared_message, cutOff)
            } ?: ""
            messageStyles.add(p_2.d_2(messageTxt.toString() + messageCutOff, date, sender))
        }

        var imageMessageStyle: p_2.d_2? = null
        // Only the first file with a non-empty path is tried as an image. If the path cannot be
        // loaded or shared, there is no image entry and the file falls through to the count
        // branches below.
        val imageFile = message.files.firstOrNull { it.path.isNotEmpty() }
        if (imageFile != null) {
            val file = getImageFileFromUri(context, imageFile.path)
            var uri: Uri? = null
            try {
                if (file != null) {
                    // Failures while building the content uri are reported and swallowed, so uri
                    // stays null and no image entry is added.
                    uri = FileProvider.c(0, context, "com.alrilia.provider").b(file)
                }
            } catch (e: Exception) {
                tb.c_2.a().b(e)
            }
            if (uri != null) {
                imageMessageStyle = p_2.d_2("", date, sender)
                imageMessageStyle.e = "image/"
                imageMessageStyle.f = uri
                messageStyles.add(imageMessageStyle)
            }
        }

        val files = message.files
        // The count covers every file except one, whichever file became the image. For example, 3
        // files with an image give "2 more".
        if (imageMessageStyle != null && files.size > 1) {
            val more = files.size - 1
            messageStyles.add(
                p_2.d_2(
                    context.resources?.getQuantityString(R.plurals.more_files_number, more, more).toString(),
                    date,
                    sender
                )
            )
        } else if (imageMessageStyle == null && files.size == 1) {
            messageStyles.add(
                p_2.d_2(
                    context.getString(R.string.person_shared_file, files.firstOrNull()?.name),
                    date,
                    sender
                )
            )
        } else if (imageMessageStyle == null && files.size > 1) {
            messageStyles.add(
                p_2.d_2(
                    context.resources?.getQuantityString(R.plurals.files_number, files.size, files.size).toString(),
                    date,
                    sender
                )
            )
        }
        // Guarantees at least one entry per message, so the flattened list never skips a message.
        if (messageStyles.isEmpty()) {
            messageStyles.add(
                p_2.d_2(
                    context.getString(R.string.notification_empty_text, messageId),
                    date,
                    sender
                )
            )
        }
        return messageStyles
    }

    /**
     * get() waits for Glide's result on the calling thread. Any Throwable, not only exceptions,
     * yields null.
     */
    private fun getImageFileFromUri(context: Context, path: String): File? {
        return try {
            val requestManager = Glide.b(context).c(context)
            RequestBuilder(requestManager.d, requestManager, File::class.java, requestManager.e)
                .z(RequestManager.N)
                .G(path)
                .I()
                .get()
        } catch (e: Throwable) {
            null
        }
    }

    fun buildPerson(user: UserEntity?): v_2 {
        return v_2(
            v_2.c_2().apply {
                f = true
                b = loadAvatarIcon(user?.avatarUrl ?: "")
                // Without a user, a is the localized unknown-user name while d is the empty
                // string, and the avatar load gets an empty url.
                a = user?.name ?: context.getString(R.string.unknown_user)
                d = user?.name ?: ""
            }
        )
    }

    fun loadAvatarIcon(avatarUrl: String): IconCompat {
        // Only Exceptions fall back to the placeholder drawable; the same 8 is passed both to y_2
        // and to the placeholder helper.
        val avatar = try {
            Glide.b(context)
                .c(context)
                .b()
                .G(avatarUrl)
                .w(i_2(), y_2(8))
                .I()
                .get()
        } catch (e: Exception) {
            getBitmapFromDrawable(context, R.drawable.placeholder_avatar_circle, 8)
        }
        return IconCompat.a(avatar)
    }

    /**
     * The result is ignored. A null time deletes the stored record, and a newer time turns a SHOW
     * record into CLEAR.
     */
    fun dismissNotifications(time: Long?, id: String) {
        notifSyncScope.launch {
            shouldClearNotification(id, time)
        }
    }

    fun areTherePendingNotifications(): List<NotificationData> {
        return try {
            val activeNotificationsList = s_2.a_2.a(notificationManager.b)
            // Notifications lacking any of workspace id, channel id or initial message id are
            // dropped; the thread root id may be null.
            activeNotificationsList.mapNotNull {
                val extras = it.notification.extras
                val workspaceId = extras.getString("notification_data_workspace_id")
                val channelId = extras.getString("notification_data_channel_id")
                val threadRootId = extras.getString("notification_data_thread_root_id")
                val messageId = extras.getString("initial_message_id")
                if (workspaceId != null && channelId != null && messageId != null) {
                    NotificationData(workspaceId, channelId, threadRootId, messageId)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the active notifications is reported and gives an empty
            // list rather than an error.
            tb.c_2.a().b(e)
            emptyList()
        }
    }

    fun getChannelSoundTitle(selectedChannelId: String): String {
        val selectedChannel = s_2.c_2.i(notificationManager.b, selectedChannelId)
        // Any scheme other than android.resource, including a missing channel or sound, goes to
        // RingtoneManager for the title; the variable holds a title string, not a flag.
        val isDefaultSound = if (selectedChannel?.sound?.scheme != "android.resource") {
            RingtoneManager.getRingtone(context, selectedChannel?.sound).getTitle(context)
        } else {
            context.getString(R.string.notifications_sound_app_provided_sound)
        }
        return isDefaultSound
    }

}
