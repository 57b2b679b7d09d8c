/*
 * Sends the view's pending command as a send click, then clears it, unchecks the recording toggle
 * and collapses the bottom sheet.
 */
package app.messageinput

import com.alrilia.databinding.MessageInputBinding as RecordingToggleHolder
import com.alrilia.feature.conversation.data.MessageInputAction
import com.alrilia.feature.custom_views.MessageInputContainerView

class AudioRecordingResetHandler(private val recordingToggle: RecordingToggleHolder, private val view: MessageInputContainerView) : () -> Unit {
    override fun invoke() {
        view.actionListener?.handleInputAction(MessageInputAction.OnSendClick(view.pendingCommand))
        // The command is cleared right after sending, so any later call sends null instead of
        // repeating the same command.
        view.pendingCommand = null
        recordingToggle.toggle.isChecked = false
        view.collapseBottomSheet()
    }
}
