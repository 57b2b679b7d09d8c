/*
 * Callable action that launches the fragment's microphone permission launcher with a one-element
 * array holding RECORD_AUDIO.
 */
package app.ui.navigation

import com.alrilia.feature.calls.CallsFragment

class RequestAudioPermissionAction(private val fragment: CallsFragment) : () -> Unit {
    override fun invoke() {
        fragment.micPermissionLauncher.launch(
            listOf(android.Manifest.permission.RECORD_AUDIO).toTypedArray())
    }
}
