package audio

import java.util.Objects

/**
 * @param id                 ID of the audio file.
 * @param name               Name of the audio file.
 * @param sourceUrl          Identifier for starting audio playback, such as a URL or a file path.
 * @param durationMs         Duration of the audio in milliseconds.
 * @param fileType           File type of the audio file.
 * @param playbackPercent    Playback progress, in percent.
 * @param messageId          ID of the associated chat message.
 * @param audioRecording     True if this file is from an audio recording.
 * @param waveform           List of values for waveform visualization.
 * @param isDraftItem        True if the file represents a draft audio file.
 */
data class AudioFile(
    val id: String,
    val name: String,
    val sourceUrl: String,
    val durationMs: Long,
    val fileType: String,
    val playbackPercent: Int,
    val messageId: String,
    val audioRecording: Boolean,
    val waveform: List<Int>,
    val isDraftItem: Boolean
) {
    /**
     * Returns a copy of this object with the given playback percentage.
     */
    fun withPlaybackPercent(playbackPercent: Int): AudioFile =
        copy(playbackPercent = playbackPercent)

    /**
     * Two [AudioFile] objects are considered equal if they have the same
     * ID, message ID, name, audio recording flag, file type and source URL.
     */
    override fun equals(other: Any?): Boolean =
        other is AudioFile &&
                other.id == id &&
                other.messageId == messageId &&
                other.name == name &&
                other.audioRecording == audioRecording &&
                other.fileType == fileType &&
                other.sourceUrl == sourceUrl

    /**
     * Uses the same six fields as equals, so equal objects hash alike. Duration, playback percent,
     * waveform and draft flag are left out, so a withPlaybackPercent copy equals and hashes like
     * its source.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, messageId, name, audioRecording, fileType, sourceUrl)
    }
}
