package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import k4.a_2

/**
 * Starts audio recording.
 */
private class ClearFragmentAction(private val fragment: BaseMessagesFragment<a_2>) : () -> Unit {
    /**
     * Only starts recording, and no other fragment state is changed.
     */
    override fun invoke() {
        fragment.startAudioRecording()
    }
}
