/*
 * Reports the audio recorder choice as the ATTACH_ITEM_OPTIONS fragment result, then dismisses the
 * sheet.
 */
package app.conversation.messages

import app.ui.setFragmentResult
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.data.AttachItemOptions

class AudioRecorderSelectAction(private val fragment: AttachItemBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        // AttachFilesSelectedForwarder uses the same key, so one listener on it gets both choices.
        fragment.setFragmentResult("ATTACH_ITEM_OPTIONS", AttachItemOptions.AudioRecorder)
        fragment.dismiss()
    }
}
