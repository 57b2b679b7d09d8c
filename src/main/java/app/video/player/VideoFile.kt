package app.video.player

import androidx.media3.common.util.UnstableApi
import java.util.Objects

/**
 * Stores data regarding the video to be played
 */
@UnstableApi
internal data class VideoFile(
  val id: String,
  val name: String,
  val sourceUrl: String,
  val durationMs: Long,
  val fileType: String,
  val playbackPercent: Int,
  val messageId: String?,
) {

  // Duration and playback progress are not part of the identity
  override fun equals(other: Any?): Boolean =
    other is VideoFile &&
      other.id == id &&
      other.messageId == messageId &&
      other.name == name &&
      other.fileType == fileType &&
      other.sourceUrl == sourceUrl

  /**
   * Must hash the same fields that equals compares.
   */
  override fun hashCode(): Int = Objects.hash(id, messageId, name, fileType, sourceUrl)
}
