/*
 * Holds a video's identity, source, duration in seconds and saved playback percent, so copies with
 * new progress find the same map entry.
 */
package app.common.di

import java.util.Objects

data class VideoFile(
    val id: String,
    val name: String,
    val sourceUrl: String,
    val duration: Long,
    val fileType: String,
    val playbackPercent: Int,
    val messageId: String?
) {
    // duration and playbackPercent are not part of equality
    override fun equals(other: Any?): Boolean {
        return other is VideoFile && other.id == id && other.messageId == messageId &&
            other.name == name && other.fileType == fileType && other.sourceUrl == sourceUrl
    }

    /**
     * Hashes the same five fields that equals compares, so equal files hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, messageId, name, fileType, sourceUrl)
    }
}
