/*
 * Turns a realtime new-message event, read from short JSON keys, into the parameters for saving
 * the message and updating the unread count, then decides whether to show a notification. apply
 * picks the file list and the shared-message form, then hands everything to the use case. The
 * callback it passes sends socket and push events to notifyIfNeeded, and only the fromPush flag
 * differs between them. notifyIfNeeded checks permissions, the opened conversation and the sync
 * state held by the notifications manager, and then launches the notification on a separate scope.
 */
package com.alrilia.feature.events.events

import actor.ActorType
import android.content.pm.PackageManager
import android.os.Build
import com.alrilia.feature.conversation.data.SecondaryAttachment
import com.alrilia.feature.conversation.data.SharedMessage
import com.alrilia.feature.conversation.data.SharedMessageFile
import com.alrilia.feature.conversation.data.Thumbnail
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.core.content.ContextCompat
import org.threeten.bp.Instant
import kotlinx.coroutines.launch
import notifications.PushFilesJsonHolder
import app.events.usecase.SaveMessageAndUpdateUnreadCountUseCase

/**
 * Moshi maps each short key to its property, and toString below prints those keys back. If "st" is
 * absent, subtype becomes "text".
 */
@JsonClass(generateAdapter = true)
data class NewMessage(
    @Json(name = "mId") val messageId: String,
    @Json(name = "cId") val conversationId: String,
    @Json(name = "aId") val authorId: String,
    @Json(name = "tx") val text: String,
    @Json(name = "bl") val blocks: List<Block>?,
    @Json(name = "ts") val timestamp: String,
    @Json(name = "trId") val threadId: String,
    @Json(name = "f") val files: List<NewFile>?,
    @Json(name = "att") val attachments: List<SecondaryAttachment>?,
    @Json(name = "sm") val sharedMessage: NewSharedMessage?,
    @Json(name = "st") val subtype: String = "text",
    @ForceToBoolean
    @Json(name = "stc") val stcEnabled: Boolean,
    @Json(name = "trMt") val transportMethod: String?,
    @Json(name = "mm") val messageMeta: MessageMetaEvent?,
    @Json(name = "at") val actorType: ActorType,
    @Json(name = "eph") val ephemeral: Boolean?,
    @Json(name = "mpn") val mentionsNotify: Boolean?,
    @Json(name = "fl") val pushFileKey: String?,
    @Json(name = "an") val appName: String?,
    @Json(name = "smaId") val sharedMessageAppId: String?,
    @Json(name = "smts") val sharedMessageTimestamp: String?,
    @Json(name = "smt") val sharedMessageType: String?,
) : Event() {

    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        // Files delivered with a push arrive as a JSON string with relative paths
        val pushFiles = pushFileKey?.let { pfk ->
            PushFilesJsonHolder.pushFilesAdapter.value.fromJson(pfk)
                ?.map { file ->
                    NewFile(
                        0L,
                        file.fId,
                        file.n,
                        file.mt,
                        "https://files.example/" + file.p,
                        "",
                        file.th?.let { listOf(NewThumbnail(null, "https://files.example/$it", null)) },
                        emptyList(),
                        false,
                    )
                }
        }
        // Instant.parse accepts only ISO-8601 text and throws otherwise, which stops apply before
        // anything is saved. For example, "1970-01-01T00:00:01Z" gives 1000 ms, and both the raw
        // string and the millis are passed on.
        val ts = Instant.parse(timestamp).toEpochMilli()
        // Files are taken from the event first, then from the push JSON, and are empty otherwise.
        // A present but empty "f" list still wins over push files.
        val saveMessageParams = SaveMessageAndUpdateUnreadCountUseCase.SaveMessageParams(
            messageId,
            workspaceId,
            conversationId,
            authorId,
            timestamp,
            ts,
            text,
            blocks,
            this.files ?: pushFiles ?: emptyList(),
            attachments ?: emptyList(),
            sharedMessageAppId?.let {
                // This form is used only when both sharedMessageAppId and sharedMessageTimestamp
                // are set. If either is null, the inner let yields null and the elvis falls back
                // to the nested sharedMessage. The app id becomes the author, and this message's
                // own id and conversation are reused.
                sharedMessageTimestamp?.let { tms ->
                    SharedMessage(
                        createdAtTimestampInMilli = Instant.parse(tms).toEpochMilli(),
                        authorId = sharedMessageAppId,
                        channelId = conversationId,
                        threadRootId = null,
                        messageId = messageId,
                        text = sharedMessageType.orEmpty(),
                        files = emptyList(),
                        blocks = null,
                        filesDeleted = false,
                    )
                }
            } ?: sharedMessage?.let {
                // Each file's height and width come from its first thumbnail, if any. filesDeleted
                // is true as soon as one file is archived.
                SharedMessage(
                    createdAtTimestampInMilli = it.timestamp,
                    authorId = it.accountId,
                    channelId = it.conversationId,
                    threadRootId = it.threadId,
                    messageId = it.originalMessageId,
                    text = it.text,
                    files = it.files.map { file ->
                        SharedMessageFile(
                            id = file.fileId,
                            mimeType = file.mimeType,
                            name = file.fileName,
                            owner = file.owner,
                            path = file.path,
                            thumbnails = file.thumbnails?.map { thumb ->
                                Thumbnail(
                                    height = thumb.height,
                                    width = thumb.width,
                                    path = thumb.path,
                                )
                            },
                            duration = 0L,
                            height = file.thumbnails?.firstOrNull()?.height,
                            width = file.thumbnails?.firstOrNull()?.width,
                            audioRecording = false,
                            waveform = file.waveform,
                        )
                    },
                    blocks = it.blocks,
                    filesDeleted = it.files.any { file -> file.archived },
                )
            },
            subtype,
            threadId,
            requestId.orEmpty(),
            stcEnabled,
            transportMethod,
            callMeta = messageMeta?.callMeta?.toDto(),
            actorType = actorType,
            ephemeral = ephemeral,
        )
        // Notifying happens inside the callback handed to the use case, not directly after
        // building the params.
        eventParser.saveMessageAndUpdateUnreadCountUseCase(saveMessageParams) {
            when (source) {
                is EventSource.Sockets -> {
                    // Socket delivery notifies only when mentionsNotify is true.
                    notifyIfNeeded(eventParser, fromPush = false)
                }

                is EventSource.Push -> {
                    // A push source forces the notify flag on, whatever mentionsNotify says.
                    notifyIfNeeded(eventParser, fromPush = true)
                }

                else -> Unit
            }
        }
    }

    // Uses the JSON field names
    override fun toString(): String =
        "NewMessage(mId=$messageId, cId=$conversationId, aId=$authorId, tx=$text, bl=$blocks, ts=$timestamp, " +
            "trId=$threadId, f=$files, att=$attachments, sm=$sharedMessage, st=$subtype, stc=$stcEnabled, " +
            "trMt=$transportMethod, mm=$messageMeta, at=$actorType, eph=$ephemeral, mpn=$mentionsNotify, " +
            "fl=$pushFileKey, an=$appName, smaId=$sharedMessageAppId, smts=$sharedMessageTimestamp, " +
            "smt=$sharedMessageType)"

    companion object {
        fun NewMessage.notifyIfNeeded(eventParser: RealtimeEventHandler, fromPush: Boolean) {
            val wsId = workspaceId
            val convId = conversationId
            // An empty threadId is treated as no thread.
            val tId = threadId.takeIf { it.isNotEmpty() }
            val mPN = mentionsNotify == true || fromPush
            eventParser.notificationsManager.run {
                val cachedInfo = openedConversation
                // With convId "c1", no thread and the opened conversation "c1" with no thread,
                // this is true and no notification is shown.
                val inOpenConversation =
                    cachedInfo.conversationId == convId && tId == null && cachedInfo.threadId == null
                // A thread message counts as visible only when that same thread is open, whatever
                // conversation is cached.
                val inOpenThread =
                    tId != null && cachedInfo.threadId == tId
                // The runtime permission exists only from API 33. Below that, only the app-level
                // switch on the next line is checked.
                val notificationsPermissionDenied =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                val notificationsForAppDisabled = notificationManagerCompat.areNotificationsEnabled().not()
                // Leaves before reading the sync state when notifications cannot be posted.
                if (notificationsPermissionDenied || notificationsForAppDisabled) return
                // Any active sync entry for the author suppresses the notification.
                val activeSyncForAuthor = syncState.value.any { it.userId == authorId }
                val shouldNotify =
                    activeSyncForAuthor.not() && mPN && inOpenConversation.not() && inOpenThread.not()
                // Ephemeral messages are never notified, even when every other check passes.
                if (shouldNotify.not() || ephemeral == true) return
                notifSyncScope.launch {
                    // The event itself is passed, and tId stays null for non-thread messages.
                    showMessageNotification(tId, convId, this@notifyIfNeeded, wsId)
                }
            }
        }
    }
}
