/*
 * Immutable value of one attached file's upload job, remote id, media details and state, compared
 * by value.
 */
package app.conversation.files

data class TempFileItem(
    val uploadJobId: Int?,
    val remoteFileId: String?,
    val name: String,
    val fileType: String,
    val thumbnail: String?,
    val audioRecording: Boolean?,
    val duration: Long?,
    val waveform: List<Int>,
    val path: String?,
    val isUploading: Boolean,
    val isScheduledMessage: Boolean
)
