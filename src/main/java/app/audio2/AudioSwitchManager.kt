/*
 * Mirrors audio device changes from a LiveKit AudioSwitchHandler into a route state flow, then
 * chooses an output device again after each change. The constructor installs the change listener
 * and makes a first selection. The selection takes speakerphone first, then wired headset, then
 * Bluetooth. When manualOverride is set, it picks only the earpiece instead. Device switching
 * itself always ends up on the main thread.
 */
package app.audio2

import android.os.Handler
import android.os.Looper
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.audio.AudioSwitchHandler
import kotlinx.coroutines.flow.MutableStateFlow

class AudioSwitchManager(audioSwitchHandler: AudioSwitchHandler) {

    val audioSwitch = audioSwitchHandler
    /**
     * Starts as EarpieceRoute before any callback. A null device from the listener also maps back
     * to it.
     */
    val selectedRouteState = MutableStateFlow<AudioRoute>(AudioRoute.EarpieceRoute)
    // When set, only the earpiece is selected instead of the usual speaker/headset/bluetooth order.
    var manualOverride = false

    init {
        // The reported device updates the route state first, and only then does a re-selection
        // run. That re-selection may pick a different device than the one just reported.
        audioSwitch.audioDeviceChangeListener = { _, audioDevice ->
            val route: AudioRoute = when (audioDevice) {
                is AudioDevice.WiredHeadset -> AudioRoute.HeadsetRoute
                is AudioDevice.Speakerphone -> AudioRoute.SpeakerRoute
                is AudioDevice.BluetoothHeadset -> AudioRoute.BluetoothRoute
                is AudioDevice.Earpiece -> AudioRoute.EarpieceRoute
                null -> AudioRoute.EarpieceRoute
            }
            selectedRouteState.value = route

            selectPreferredDevice()
        }

        // manualOverride is still false during construction, so this first pick can only follow
        // the speaker/headset/bluetooth order.
        selectPreferredDevice()
    }

    fun selectPreferredDevice() {
        // Before start() the list is empty, so nothing is selected.
        val availableDevices = audioSwitch.availableAudioDevices.toList()
        if (manualOverride) {
            val earpieceDevice = availableDevices.find { it is AudioDevice.Earpiece }
            if (earpieceDevice != null) {
                selectDevice(earpieceDevice)
            }
        } else {
            // The order of these checks sets the priority. For example, with both a speakerphone
            // and a wired headset available, the speakerphone wins and the headset check is never
            // reached.
            val speakerDevice = availableDevices.find { it is AudioDevice.Speakerphone }
            if (speakerDevice != null) {
                selectDevice(speakerDevice)
                return
            }

            val headsetDevice = availableDevices.find { it is AudioDevice.WiredHeadset }
            if (headsetDevice != null) {
                selectDevice(headsetDevice)
                return
            }

            // If none of the three is present, nothing is selected, even when an earpiece is
            // available.
            val bluetoothDevice = availableDevices.find { it is AudioDevice.BluetoothHeadset }
            if (bluetoothDevice != null) {
                selectDevice(bluetoothDevice)
                return
            }
        }
    }

    fun selectDevice(device: AudioDevice) {
        // The call is skipped when the device is already selected. This comparison runs on the
        // calling thread, before any hand-off to the main thread.
        if (audioSwitch.selectedAudioDevice != device) {
            // The switch is only touched on the main thread; other threads hand the selection over to it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                audioSwitch.selectDevice(device)
            } else {
                Handler(Looper.getMainLooper()).post {
                    audioSwitch.selectDevice(device)
                }
            }
        }
    }
}
