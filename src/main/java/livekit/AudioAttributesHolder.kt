package livekit

import android.media.AudioAttributes
import android.media.AudioManager

/**
 * A holder class for [AudioAttributes].
 */
abstract class AudioAttributesHolder(attributes: AudioAttributes) {
    /**
     * Follows the usage of attributes: voice communication uses the call stream, others use music.
     */
    val streamType: Int = if (attributes.usage == AudioAttributes.USAGE_VOICE_COMMUNICATION) {
        AudioManager.STREAM_VOICE_CALL
    } else {
        AudioManager.STREAM_MUSIC
    }

    val flags: Int = 0

    val attributes: AudioAttributes = attributes

    /**
     * Speech content with voice-communication usage, as for a call.
     */
    class VoiceCommunicationAttributes : AudioAttributesHolder(
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build(),
    )

}
