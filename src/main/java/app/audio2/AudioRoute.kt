/*
 * Closed set of audio output routes, each a stateless singleton object.
 */
package app.audio2

sealed class AudioRoute {

    object EarpieceRoute: AudioRoute()

    object SpeakerRoute: AudioRoute()

    object BluetoothRoute: AudioRoute()

    object HeadsetRoute: AudioRoute()
}
