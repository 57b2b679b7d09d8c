/*
 * Wraps the fragment in a no-argument function object, so the permission request can be passed
 * wherever a () -> Unit callback is taken.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.BaseMessagesFragment
import androidx.viewbinding.ViewBinding

/**
 * Launches the audio recording permission request.
 */
private class ActivityLaunchAction(private val fragment: BaseMessagesFragment<ViewBinding>) : () -> Unit {
    override fun invoke() {
        // The null is the launch options argument, so no extra options go with the request.
        fragment.audioPermissionLauncher.launch(fragment.recordAudioPermission, null)
    }
}
