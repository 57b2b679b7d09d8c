package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import k4.a_2

/**
 * Launches the audio recording permission request.
 */
private class ActivityLaunchAction(private val fragment: BaseMessagesFragment<a_2>) : () -> Unit {
    /**
     * Passes null as the launch options, so no custom options are applied.
     */
    override fun invoke() {
        fragment.recordAudioPermissionRequest.launch(fragment.recordAudioPermission, null)
    }
}
