package notifications

import android.content.Context
import android.graphics.Bitmap
import android.os.DeadSystemException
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
import com.alrilia.R
import com.alrilia.feature.workspace.WorkspaceRepository
import jd.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import members.GetUserDetailsUseCase
import pp.i1_2
import u1.s_2
import u1.v_2
import x5.i_2
import x5.z

@Suppress("LongParameterList")
class NotificationSync(
    private val notifSyncScope: CoroutineScope,
    private val workspaceTimezone: UserIdStore,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val channelsRepository: ChannelsRepository,
    credentialsRepository: CredentialsSource,
    private val formatter: RichTextEditor,
    private val context: Context,
    private val notificationSyncRepository: NotificationRepository,
    private val getUserDetailsUseCase: GetUserDetailsUseCase
) {
    private val notificationManager: s_2 by lazy { s_2(context) }

    /**
     * Holds an empty list until the credentials query first emits.
     */
    private val syncState = credentialsRepository.credentialsDao.observeAll()
        .stateIn(
            notifSyncScope,
            i1_2.a_2.a,
            emptyList()
        )

    // Returns true when the stored state was removed or switched to a clear action.
    suspend fun clearStaleNotification(
        userId: String,
        updatedAt: Long?
    ) = if (updatedAt == null) {
        // A null updatedAt removes the stored state outright, whatever it held, and always reports
        // true.
        notificationSyncRepository.notificationSyncDao.deleteById(userId)
        true
    } else {
        val stateEntity = notificationSyncRepository.notificationSyncDao.getById(userId)
        // Only a pending show entry older than this update is switched to clear. An equal or newer
        // timestamp, a clear entry or a missing row is left as is and reports false.
        if (stateEntity?.action == NotificationSyncEntity.Action.SHOW_NOTIFICATION &&
            stateEntity.lastServerUpdate < updatedAt
        ) {
            notificationSyncRepository.notificationSyncDao.insert(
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
            Glide.b(context).c(context).a()
                .E(url)
                .u(i_2(), z(8))
                .G()
                .get() as Bitmap
        } catch (ex: java.lang.Exception) {
           loadBitmapResource(context, R.drawable.placeholder_avatar_circle, 8)
        }

        return IconCompat.a(avatarBitmap)
    }


    fun getActiveNotifications2(): List<NotificationData> {
        val notificationDatas: List<NotificationData> = try {
            s_2.a_2.a(getNotificationManager().b)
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
            f_2.a().b(e)
            emptyList()
        }

        return notificationDatas
    }
    fun getNotificationManager() = notificationManager
    fun buildSenderPerson(userId: UserDetailsEntity?): v_2 {
        val builder = v_2.c_2()
        builder.f = true
        builder.b = loadAvatarIcon(userId?.avatar ?: "")
        // With no user, the unknown_user string is used here while d stays empty.
        builder.a = userId?.name ?: context.getString(R.string.unknown_user)
        builder.d = userId?.name ?: ""
        return v_2(builder)
    }

    fun launchNotificationUpdate(l: Long?, id: String) {
        notifSyncScope.launch {
            // Arguments are reordered to match: id is the user id and l the server update time. A
            // null l deletes the state. The result is discarded.
            clearStaleNotification(id, l)
        }
    }
}
