package app.chat.embedded

import app.entity.ScheduledMessageEntity
import app.files.RemoteFileEntity

/**
 * A scheduled message row with the uploaded files stored under its id. The row is named channel,
 * as in ChannelDetailsEmbedded.
 */
class ScheduledMessageWithFiles(
    val channel: ScheduledMessageEntity,
    val files: List<RemoteFileEntity>,
)
