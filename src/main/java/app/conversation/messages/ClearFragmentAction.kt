/*
 * Wraps the fragment's startAudioRecording call as a no-argument function for code that takes a ()
 * -> Unit callback.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import androidx.viewbinding.ViewBinding

/**
 * Starts audio recording.
 */
private class ClearFragmentAction(private val fragment: BaseMessagesFragment<ViewBinding>) : () -> Unit {
    override fun invoke() {
        fragment.startAudioRecording()
    }
}
