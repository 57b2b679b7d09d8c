/*
 * Routes an attach-menu choice to the messages fragment. The audio recorder option starts
 * recording. Both file options cap the batch at the room left under a limit of 10 pending files,
 * then hand it to the draft view model. Selected URIs are uploaded with an error toast as the
 * result callback, while selected media become upload jobs.
 */
package app.conversation.messages

import androidx.viewbinding.ViewBinding
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.data.AttachItemOptions

class AttachItemOptionsHandler(private val fragment: BaseMessagesFragment<ViewBinding>) : (AttachItemOptions) -> Unit {
    override fun invoke(attachItemOptions: AttachItemOptions) {
        when {
            attachItemOptions is AttachItemOptions.AudioRecorder -> fragment.startAudioRecording()
            attachItemOptions is AttachItemOptions.FilesAttached -> {
                val tempFilesCount = fragment.messageInputView.getTempFilesCount()
                val selectedUris = attachItemOptions.selectedUris
                fragment.isAttachmentLimitReached(selectedUris.size)
                // Example: with 7 files already pending and 5 selected, only the first 3 are
                // taken. With 10 or more pending, nothing reaches the view model.
                if (tempFilesCount < MESSAGE_INPUT_ATTACHMENT_LIMIT) {
                    val filesToShare = selectedUris.take(MESSAGE_INPUT_ATTACHMENT_LIMIT - tempFilesCount)
                    // The last argument is true only when the sender has a non-null, non-empty
                    // channel id.
                    fragment.draftViewModel?.uploadFiles(
                        filesToShare,
                        ShareFileResultToast(fragment),
                        !fragment.messageSender?.channelId.isNullOrEmpty()
                    )
                }
            }
            attachItemOptions is AttachItemOptions.FilesSelected -> {
                val tempFilesCount = fragment.messageInputView.getTempFilesCount()
                val selectedMedia = attachItemOptions.selectedMedia
                fragment.isAttachmentLimitReached(selectedMedia.size)
                if (tempFilesCount < MESSAGE_INPUT_ATTACHMENT_LIMIT) {
                    val filesToShare = selectedMedia.take(MESSAGE_INPUT_ATTACHMENT_LIMIT - tempFilesCount)
                    fragment.draftViewModel?.createUploadJobs(
                        filesToShare,
                        false,
                        !fragment.messageSender?.channelId.isNullOrEmpty()
                    )
                }
            }
            else -> Unit
        }
    }

    private companion object {
        const val MESSAGE_INPUT_ATTACHMENT_LIMIT = 10
    }
}
