/*
 * Mirrors the audio device that the switch handler reports into a route state flow and a speaker
 * flag, and passes route requests back to the handler. The listener is set in the constructor, so
 * reports are tracked from creation on, and both fields start on the speaker route until the first
 * report arrives.
 */
package app.audio2

import android.os.Looper
import io.livekit.android.audio.AudioSwitchHandler
import kotlinx.coroutines.flow.MutableStateFlow
import com.twilio.audioswitch.AudioDevice

class AudioRouteController(private val audioSwitchHandler: AudioSwitchHandler) {
    val selectedRoute = MutableStateFlow<AudioRoute>(AudioRoute.SpeakerRoute)
    var speakerSelected: Boolean = true

    init {
        audioSwitchHandler.audioDeviceChangeListener = { audioDevices, device ->
            val route = when (device) {
                is AudioDevice.BluetoothHeadset -> AudioRoute.BluetoothRoute
                is AudioDevice.Earpiece -> AudioRoute.EarpieceRoute
                is AudioDevice.Speakerphone -> AudioRoute.SpeakerRoute
                is AudioDevice.WiredHeadset -> AudioRoute.HeadsetRoute
                // When no device is reported, the route falls back to the speaker.
                null -> AudioRoute.SpeakerRoute
            }
            speakerSelected = route is AudioRoute.SpeakerRoute
            selectedRoute.value = route
        }
    }

    fun selectAudioRoute(route: AudioDevice?) {
        // Asking for the route that already matches does nothing.
        if (audioSwitchHandler.selectedAudioDevice != route) {
            // selectDevice hands the selection over to the main thread itself.
            audioSwitchHandler.selectDevice(route)
        }
    }
}
