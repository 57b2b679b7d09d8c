package app.audio2

import android.os.Looper
import app.service.AudioDevice
import audio.CacheConfig

class AudioSwitchManager(audioSwitchHandler: CacheConfig) {

    val audioSwitch = audioSwitchHandler
    /**
     * Starts as earpiece until the listener reports a device.
     */
    val selectedRouteState = aa.a_2.a<AudioRoute>(AudioRoute.EarpieceRoute)
    // When set, only the earpiece is selected instead of the usual speaker/headset/bluetooth order.
    var manualOverride = false

    init {
        // Every device change updates the route, then reapplies the preference, so a reported
        // device can be replaced by a preferred one.
        audioSwitch.deviceListener = { _, audioDevice ->
            val route: AudioRoute = when (audioDevice) {
                is AudioDevice.Headset -> AudioRoute.HeadsetRoute
                is AudioDevice.Speaker -> AudioRoute.SpeakerRoute
                is AudioDevice.Bluetooth -> AudioRoute.BluetoothRoute
                is AudioDevice.Earpiece -> AudioRoute.EarpieceRoute
                // When no device is reported, the route falls back to earpiece.
                null -> AudioRoute.EarpieceRoute
            }
            selectedRouteState.value = route

            selectPreferredDevice()
        }

        // Applies the preference once at construction, before any device change arrives.
        selectPreferredDevice()
    }

    fun selectPreferredDevice() {
        // A missing switch gives an empty list, so nothing is selected.
        val availableDevices = audioSwitch.deviceSwitch?.availableAudioDevices?.toList() ?: emptyList()
        // With the override on and no earpiece available, the selection is left unchanged.
        if (manualOverride) {
            val earpieceDevice = availableDevices.find { it is AudioDevice.Earpiece }
            if (earpieceDevice != null) {
                selectDevice(earpieceDevice)
            }
        } else {
            // Speaker, then headset, then bluetooth; the first found wins, and earpiece is never
            // picked here.
            val speakerDevice = availableDevices.find { it is AudioDevice.Speaker }
            if (speakerDevice != null) {
                selectDevice(speakerDevice)
                return
            }

            val headsetDevice = availableDevices.find { it is AudioDevice.Headset }
            if (headsetDevice != null) {
                selectDevice(headsetDevice)
                return
            }

            val bluetoothDevice = availableDevices.find { it is AudioDevice.Bluetooth }
            if (bluetoothDevice != null) {
                selectDevice(bluetoothDevice)
                return
            }
        }
    }

    fun selectDevice(device: AudioDevice) {
        // Skips all work when this device is already selected.
        if (audioSwitch.deviceSwitch?.selectedAudioDevice != device) {
            // The switch is only touched on the main thread; other threads hand the selection over to it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val deviceSwitch = audioSwitch.deviceSwitch
                if (deviceSwitch != null) {
                    val message = "Selected AudioDevice = $device"
                    deviceSwitch.logger.debug("AudioSwitch", message)
                    deviceSwitch.userSelectedDevice = device
                    deviceSwitch.applySelection(false, device)
                }
            } else {
                // The posted call goes to audioSwitch.selectDevice, not this method, so this check
                // is not repeated there.
                audioSwitch.handler.post {
                    audioSwitch.selectDevice(device)
                }
            }
        }
    }
}
