/*
 * Flips the speaker choice and routes audio to match, picking from the routes the audio switch
 * currently reports.
 */
package app.calls.domain

import app.audio2.AudioRoute
import com.alrilia.feature.calls.AlriliaCallsViewModel

class ToggleSpeakerphoneCoroutine(private val viewModel: AlriliaCallsViewModel) {

    suspend operator fun invoke(): Unit {
        val audioDeviceManager = viewModel.audioDeviceManager
        audioDeviceManager.speakerSelected = !audioDeviceManager.speakerSelected
        val audioSwitch = audioDeviceManager.audioSwitch
        // A missing state or route list yields an empty list, so no route is selected.
        val routes = audioSwitch.state?.routes?.toList().orEmpty()

        if (audioDeviceManager.speakerSelected) {
            routes
                .firstOrNull { route -> route is AudioRoute.SpeakerRoute }
                ?.let(audioDeviceManager::selectAudioRoute)
        } else {
            // Off the speaker, wired wins over Bluetooth, then earpiece; for example, with
            // Bluetooth and earpiece both available, Bluetooth is chosen.
            val routeWired = routes.firstOrNull { route -> route is AudioRoute.WiredRoute }
            val routeBt = routes.firstOrNull { it is AudioRoute.BluetoothRoute }
            val routeEarp = routes.firstOrNull { it is AudioRoute.EarpieceRoute }
            (routeWired ?: routeBt ?: routeEarp)?.let(audioDeviceManager::selectAudioRoute)
        }
        return Unit
    }
}
