/*
 * Parcelable attachment description with an upload job id, remote file id, optional audio
 * metadata, a waveform list and a sync status.
 */
package app.attachments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TempFileItem(
    val uploadJobId: Int? = null,
    val remoteFileId: String? = null,
    val name: String,
    val fileType: String,
    val thumbnail: String? = null,
    val thumbnailPreview: String? = null,
    val audioRecording: Boolean? = null,
    val durationMs: Long? = null,
    val waveform: List<Int>,
    val path: String? = null,
    val uploadingStatus : SyncStatus
) : Parcelable {
    /**
     * Evaluated on each read from uploadingStatus and has no backing field, so it is not written
     * to the parcel.
     */
    val isPending get() = (uploadingStatus == SyncStatus.PENDING)
}
