/*
 * Stands in for the audioswitch fork (com.github.davidliu:audioswitch) that livekit-android 2.11.0 is built against:
 * only JitPack serves it, which can't be reached here, and com.twilio:audioswitch:1.2.0 lacks the members LiveKit's
 * AudioSwitchHandler calls. Holds only what AudioSwitchHandler and the app's app/audio2 code use: it keeps the list of
 * output devices the phone has (as the AudioManager tells), picks the selected one (the user's choice, else the first
 * of the preferred order), tells the listener, and on activate takes audio focus, sets the audio mode and routes to
 * the speakerphone or a Bluetooth headset; stop gives all of that back.
 */
package com.twilio.audioswitch

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

sealed class AudioDevice {
    // One device of each kind: two of the same kind are the same device.
    override fun equals(other: Any?) = other?.javaClass == javaClass
    override fun hashCode() = javaClass.hashCode()
    override fun toString(): String = javaClass.simpleName

    class BluetoothHeadset : AudioDevice()
    class WiredHeadset : AudioDevice()
    class Earpiece : AudioDevice()
    class Speakerphone : AudioDevice()
}

abstract class AbstractAudioSwitch(
    context: Context,
    private val loggingEnabled: Boolean,
    private val audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    private val preferredDeviceList: List<Class<out AudioDevice>>,
) {
    protected val appContext: Context = context.applicationContext ?: context
    protected val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    var manageAudioFocus = true
    var audioMode = AudioManager.MODE_IN_COMMUNICATION
    var focusMode = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
    var audioStreamType = AudioManager.STREAM_VOICE_CALL
    var audioAttributeUsageType = AudioAttributes.USAGE_VOICE_COMMUNICATION
    var audioAttributeContentType = AudioAttributes.CONTENT_TYPE_SPEECH
    var forceHandleAudioRouting = false

    var availableAudioDevices: List<AudioDevice> = emptyList()
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set

    private var userSelectedDevice: AudioDevice? = null
    private var listener: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null
    private var active = false
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeakerphone = false
    private var focusRequest: AudioFocusRequest? = null

    /** The output devices present now, one of each kind. */
    protected abstract fun connectedDevices(): List<AudioDevice>

    /** Starts or stops following devices as they come and go. */
    protected open fun followDevices(on: Boolean) {}

    fun start(listener: (List<AudioDevice>, AudioDevice?) -> Unit) {
        this.listener = listener
        followDevices(true)
        onDevicesChanged()
    }

    fun stop() {
        if (active) deactivate()
        followDevices(false)
        listener = null
        availableAudioDevices = emptyList()
        selectedAudioDevice = null
    }

    fun selectDevice(audioDevice: AudioDevice?) {
        userSelectedDevice = audioDevice
        onDevicesChanged()
    }

    fun activate() {
        if (!active) {
            savedMode = audioManager.mode
            @Suppress("DEPRECATION")
            savedSpeakerphone = audioManager.isSpeakerphoneOn
            if (manageAudioFocus) requestFocus()
            audioManager.mode = audioMode
            active = true
        }
        route()
    }

    private fun deactivate() {
        if (!active) return
        active = false
        @Suppress("DEPRECATION")
        audioManager.stopBluetoothSco()
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = savedSpeakerphone
        audioManager.mode = savedMode
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
        focusRequest = null
    }

    /** Called when the devices present change: reselects and tells the listener. */
    protected fun onDevicesChanged() {
        if (listener == null) return
        val devices = connectedDevices()
        availableAudioDevices = devices
        val chosen = devices.firstOrNull { it == userSelectedDevice }
            ?: preferredDeviceList.firstNotNullOfOrNull { kind -> devices.firstOrNull { kind.isInstance(it) } }
            ?: devices.firstOrNull()
        selectedAudioDevice = chosen
        if (loggingEnabled) Log.d("AudioSwitch", "devices $devices, selected $chosen")
        if (active || forceHandleAudioRouting) route()
        listener?.invoke(devices, chosen)
    }

    private fun route() {
        val device = selectedAudioDevice
        @Suppress("DEPRECATION")
        if (device is AudioDevice.BluetoothHeadset) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = device is AudioDevice.Speakerphone
    }

    private fun requestFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            val attributes = AudioAttributes.Builder()
                .setUsage(audioAttributeUsageType)
                .setContentType(audioAttributeContentType)
                .build()
            val request = AudioFocusRequest.Builder(focusMode)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(audioFocusChangeListener, audioStreamType, focusMode)
        }
    }

    protected fun hasEarpiece() = appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}

/** Android 6 and later: the devices come from AudioManager.getDevices and are followed as they come and go. */
class AudioSwitch(
    context: Context,
    loggingEnabled: Boolean,
    audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    preferredDeviceList: List<Class<out AudioDevice>>,
) : AbstractAudioSwitch(context, loggingEnabled, audioFocusChangeListener, preferredDeviceList) {

    private val callback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = onDevicesChanged()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = onDevicesChanged()
    }

    override fun followDevices(on: Boolean) {
        if (on) audioManager.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
        else audioManager.unregisterAudioDeviceCallback(callback)
    }

    override fun connectedDevices(): List<AudioDevice> {
        val types = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }.toSet()
        val devices = mutableListOf<AudioDevice>()
        if (AudioDeviceInfo.TYPE_BLUETOOTH_SCO in types) devices += AudioDevice.BluetoothHeadset()
        val wired = listOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET,
        )
        if (types.any { it in wired }) devices += AudioDevice.WiredHeadset()
        if (AudioDeviceInfo.TYPE_BUILTIN_EARPIECE in types || hasEarpiece()) devices += AudioDevice.Earpiece()
        devices += AudioDevice.Speakerphone()
        return devices
    }
}

/** Before Android 6: the AudioManager's wired-headset and Bluetooth flags, read when the switch starts or selects. */
class LegacyAudioSwitch(
    context: Context,
    loggingEnabled: Boolean,
    audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener,
    preferredDeviceList: List<Class<out AudioDevice>>,
) : AbstractAudioSwitch(context, loggingEnabled, audioFocusChangeListener, preferredDeviceList) {

    @Suppress("DEPRECATION")
    override fun connectedDevices(): List<AudioDevice> {
        val devices = mutableListOf<AudioDevice>()
        if (audioManager.isBluetoothScoAvailableOffCall && audioManager.isBluetoothA2dpOn) {
            devices += AudioDevice.BluetoothHeadset()
        }
        if (audioManager.isWiredHeadsetOn) devices += AudioDevice.WiredHeadset()
        if (hasEarpiece()) devices += AudioDevice.Earpiece()
        devices += AudioDevice.Speakerphone()
        return devices
    }
}
