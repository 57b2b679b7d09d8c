package notifications

import android.content.Context
import android.graphics.Bitmap
import android.os.DeadSystemException
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import app.credentials.CredentialsSource
import app.entity.UserDetailsEntity
import app.notifications.NotificationRepository
import app.notifications.NotificationSyncEntity
import app.richtext2.RichTextEditor
import app.ui.loadBitmapResource
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.R
import com.alrilia.feature.events.events.NewMessage
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import members.GetUserDetailsUseCase

@Suppress("LongParameterList")
class NotificationSync(
    internal val notifSyncScope: CoroutineScope,
    internal val workspaceTimezone: UserIdStore,
    private val workspaceContext: WorkspacePreferences,
    internal val workspaceRepository: WorkspaceRepository,
    internal val channelsRepository: ChannelsRepository,
    credentialsRepository: CredentialsSource,
    internal val formatter: RichTextEditor,
    internal val context: Context,
    internal val notificationSyncRepository: NotificationRepository,
    internal val getUserDetailsUseCase: GetUserDetailsUseCase
) {
    internal val notificationManagerCompat: NotificationManagerCompat by lazy { NotificationManagerCompat.from(context) }

    /**
     * The conversation (and thread) on screen; a new message shown there raises no notification.
     */
    var openedConversation = OpenedConversation(null, null)

    data class OpenedConversation(val conversationId: String?, val threadId: String?)

    /**
     * Holds an empty list until the credentials query first emits.
     */
    internal val syncState = credentialsRepository.credentialsDao.observeAll()
        .stateIn(
            notifSyncScope,
            SharingStarted.Eagerly,
            emptyList()
        )

    // Returns true when the stored state was removed or switched to a clear action.
    suspend fun clearStaleNotification(
        userId: String,
        updatedAt: Long?
    ) = if (updatedAt == null) {
        // A null updatedAt removes the stored state outright, whatever it held, and always reports
        // true.
        notificationSyncRepository.notifDao.deleteById(userId)
        true
    } else {
        val stateEntity = notificationSyncRepository.notifDao.getById(userId)
        // Only a pending show entry older than this update is switched to clear. An equal or newer
        // timestamp, a clear entry or a missing row is left as is and reports false.
        if (stateEntity?.action == NotificationSyncEntity.Action.SHOW_NOTIFICATION &&
            stateEntity.lastServerUpdate < updatedAt
        ) {
            notificationSyncRepository.notifDao.insert(
                NotificationSyncEntity(
                    sslUserId = userId,
                    action = NotificationSyncEntity.Action.CLEAR_NOTIFICATION,
                    lastServerUpdate = updatedAt
                )
            )
            true
        } else {
            false
        }
    }

    fun loadAvatarIcon(url: String): IconCompat {
        // get() waits for the load, so this blocks the calling thread. Any exception falls back to
        // the bundled placeholder, so an icon is always returned.
        val avatarBitmap = try {
            Glide.with(context).asBitmap()
                .load(url)
                .transform(CenterCrop(), RoundedCorners(8))
                .submit()
                .get() as Bitmap
        } catch (ex: java.lang.Exception) {
           loadBitmapResource(context, R.drawable.placeholder_avatar_circle, 8)
        }

        return IconCompat.createWithBitmap(avatarBitmap)
    }


    fun getActiveNotifications(): List<NotificationData> {
        val notificationDatas: List<NotificationData> = try {
            getNotificationManager().activeNotifications
                .mapNotNull {
                    val notification = it.notification
                    val extras = notification.extras
                    val workspaceId = extras.getString("notification_data_workspace_id")
                    val channelId = extras.getString("notification_data_channel_id")
                    val threadRootId = extras.getString("notification_data_thread_root_id")
                    val initialMessageId = extras.getString("initial_message_id")
                    // Notifications missing the workspace, channel or initial message id are
                    // dropped. A missing thread root is allowed.
                    if (workspaceId != null && channelId != null && initialMessageId != null) {
                        NotificationData(workspaceId, channelId, threadRootId, initialMessageId)
                    } else {
                        null
                    }
                }.toList()
        } catch (e: DeadSystemException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }

        return notificationDatas
    }
    fun getNotificationManager() = notificationManagerCompat

    /**
     * Posts or updates the notification for [message] in its thread or channel.
     */
    suspend fun showMessageNotification(threadRootId: String?, channelId: String, message: NewMessage, workspaceId: String) =
        MessageNotificationDisplay(this, threadRootId, channelId, message, workspaceId).display()

    /**
     * Posts the notification of the conversation (thread or channel) again after a reply sent from
     * it, so its reply field stops waiting; a given [text] is added as the user's own message at
     * [notificationId] (the send time). Nothing is posted when the notification is gone.
     */
    fun showNotification(
        notificationId: Long,
        workspaceId: String,
        channelId: String,
        messageId: String,
        threadId: String?,
        text: String?,
    ) {
        val requestId = (threadId ?: channelId).hashCode()
        val active = try {
            getNotificationManager().activeNotifications.firstOrNull { it.id == requestId }
        } catch (e: DeadSystemException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        } ?: return
        val builder = NotificationCompat.Builder(context, active.notification).setOnlyAlertOnce(true)
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(active.notification)
        if (text != null && style != null) {
            builder.setStyle(style.addMessage(text, notificationId, style.user))
        }
        getNotificationManager().notify(requestId, builder.build())
    }

    fun buildSenderPerson(userId: UserDetailsEntity?): Person {
        val builder = Person.Builder()
        builder.setImportant(true)
        builder.setIcon(loadAvatarIcon(userId?.avatar ?: ""))
        // With no user, the unknown_user string is used as the name while the key stays empty.
        builder.setName(userId?.name ?: context.getString(R.string.unknown_user))
        builder.setKey(userId?.name ?: "")
        return builder.build()
    }

    fun launchNotificationUpdate(l: Long?, id: String) {
        notifSyncScope.launch {
            // Arguments are reordered to match: id is the channel or thread id and l the server update
            // time. A null l deletes the state; a cleared state also removes the shown notification.
            RemovePushNotificationTask(this@NotificationSync, id, l).execute()
        }
    }
}
