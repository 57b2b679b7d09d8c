package app.audio2

import android.os.Looper
import callaudio.AudioSwitchHandler
import kotlinx.coroutines.flow.MutableStateFlow
import ym.c_2

class AudioRouteController(private val audioSwitchHandler: AudioSwitchHandler) {
    val selectedRoute = MutableStateFlow<AudioRoute>(AudioRoute.SpeakerRoute)
    /**
     * Kept in step with selectedRoute by the device change listener. It starts true to match the
     * speaker default.
     */
    var speakerSelected: Boolean = true

    init {
        audioSwitchHandler.audioDeviceChangeListener = { audioDevices, device ->
            val route = when (device) {
                is c_2.a_2 -> AudioRoute.NoRoute
                is c_2.b_2 -> AudioRoute.WiredRoute
                is c_2.c_3 -> AudioRoute.SpeakerRoute
                is c_2.d_2 -> AudioRoute.BluetoothRoute
                // No device counts as the speaker, the same as the initial state.
                null -> AudioRoute.SpeakerRoute
            }
            speakerSelected = route is AudioRoute.SpeakerRoute
            selectedRoute.value = route
        }
    }

    fun selectAudioRoute(route: c_2?) {
        // Asking for the route that already matches does nothing. With no audioSwitch, only a null
        // route is skipped.
        if (audioSwitchHandler.audioSwitch?.f != route) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                audioSwitchHandler.audioSwitch?.let { audioSwitch ->
                    audioSwitch.j.a("AudioSwitch", "Selected AudioDevice = $route")
                    audioSwitch.e = route
                    audioSwitch.e(false, route)
                }
            } else {
                // Device selection is handed over to the main thread.
                audioSwitchHandler.mainHandler.post {
                    // audioSwitch is read again when the post runs, so it may be null by then.
                    audioSwitchHandler.audioSwitch?.let { audioSwitch ->
                        audioSwitch.j.a("AudioSwitch", "Selected AudioDevice = $route")
                        audioSwitch.e = route
                        audioSwitch.e(false, route)
                    }
                }
            }
        }
    }
}
