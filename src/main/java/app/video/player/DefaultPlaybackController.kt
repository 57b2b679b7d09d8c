/*
 * Owns one ExoPlayer at a time, created on demand through the factory, and turns its callbacks
 * into PlaybackState updates for the listener from the last loadVideo call. Progress is kept in
 * playbackPercents as a percentage per VideoFile. It is saved on release and on player errors.
 * When playback next starts for an equal file, the player seeks to that percentage and drops the
 * entry. Reaching the end clears the entry, so a finished video starts from the beginning. release
 * resets player, listener and file; clear only empties saved progress.
 */
package app.video.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@UnstableApi
internal class DefaultPlaybackController(
  private val playerFactory: ExoPlayerFactory,
) : PlaybackController {

  private var player: ExoPlayer? = null
  private var listener: PlaybackListener? = null
  private var currentFile: VideoFile? = null
  /**
   * Keys match by VideoFile.equals, which ignores duration and progress, so a reloaded file still
   * finds its entry. The value carries the saved percent.
   */
  private val playbackPercents = mutableMapOf<VideoFile, VideoFile>()

  /**
   * Calculates the playback duration for the current video.
   *
   * Prioritizes duration from [VideoFile] and falls back to player's duration.
   */
  private fun getDurationMs(): Long {
    // Tries the file's duration, then the player's, then 1. The player reports a negative unset
    // duration before it knows the real one, which takeIf filters out. The final 1 keeps
    // saveProgress from dividing by zero.
    return currentFile?.durationMs?.takeIf { it > 0 }
      ?: player?.duration?.takeIf { it > 0 }
      ?: 1L
  }

  /**
   * Saves current playback progress to [playbackPercents] cache.
   */
  private fun saveProgress() {
    // Example: position 30_000 ms of a 120_000 ms file gives 30_000 * 100 / 120_000 = 25,
    // truncated by integer division. With no player, the saved percent is 0.
    currentFile?.let { file ->
      val percent = player?.let { exoPlayer ->
        val durationMs = getDurationMs()
        (exoPlayer.currentPosition * 100 / durationMs).toInt()
      } ?: 0
      val videoFile = file.copy(playbackPercent = percent)
      playbackPercents[file] = videoFile
    }
  }

  override fun release() {
    // Progress is saved before stop, while currentPosition still holds the playback point. The
    // listener is removed first so that stop's idle transition is not mapped, and Idle is sent
    // directly instead.
    player?.let { exoPlayer ->
      saveProgress()
      exoPlayer.removeListener(playerListener)
      listener?.onStateChanged(PlaybackState.Idle)
      exoPlayer.stop()
      exoPlayer.release()
    }
    player = null
    listener = null
    currentFile = null
  }

  override fun getPlayer(): ExoPlayer {
    // Creates and attaches the listener on first use. Later calls return the same instance until
    // release.
    return player ?: playerFactory.createPlayer().also {
      it.addListener(playerListener)
      player = it
    }
  }

  override fun clear() {
    playbackPercents.clear()
  }

  override fun loadVideo(
    videoFile: VideoFile,
    listener: PlaybackListener,
  ) {
    // These are stored before prepare because playerListener reads them in the callbacks that
    // follow.
    currentFile = videoFile
    this.listener = listener

    if (player == null) {
      player = playerFactory.createPlayer().also { player ->
        player.addListener(playerListener)
      }
    }

    player?.apply {
      setMediaItem(
        MediaItem.Builder()
          .setUri(Uri.parse(videoFile.sourceUrl))
          .setMediaId(videoFile.id)
          .setTag(videoFile.id)
          .setMimeType(videoFile.fileType)
          .build()
      )
      prepare()
      playWhenReady = true
    }
  }

  private val playerListener = object : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
      val state = when (playbackState) {
        Player.STATE_IDLE -> PlaybackState.Idle
        Player.STATE_BUFFERING -> PlaybackState.Buffering
        Player.STATE_READY -> {
          val duration: Long = player?.duration ?: 0
          val position: Long = player?.currentPosition ?: 0
          val isPlaying = player?.isPlaying == true
          // READY with position equal to duration while paused means the video had finished. Saved
          // progress is dropped and the player returns to the start, since getDurationMs() * 0 /
          // 100 is always 0.
          if (duration == position && !isPlaying) {
            currentFile?.let {
              playbackPercents.remove(it)
            }
            player?.seekTo(getDurationMs() * 0 / 100)
          }
          PlaybackState.Ready
        }
        Player.STATE_ENDED -> {
          currentFile?.let {
            playbackPercents.remove(it)
          }
          PlaybackState.Ended
        }
        else -> error("State not implemented")
      }
      listener?.onStateChanged(state)
    }

    override fun onPlayerError(error: PlaybackException) {
      saveProgress()
      listener?.onStateChanged(PlaybackState.Error)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
      if (isPlaying) {
        currentFile?.let { file ->
          playbackPercents[file]?.let { videoFile ->
            player?.apply {
              // Example: a saved 25 percent of 120_000 ms seeks to 30_000 ms. The entry is then
              // removed, matched by equality that ignores the percent, so later pause and resume
              // cycles do not jump back.
              val seekMs = (getDurationMs() * videoFile.playbackPercent / 100)
              seekTo(seekMs)
              playWhenReady = true
              playbackPercents.remove(videoFile)
            }
          }
        }
        listener?.onStateChanged(PlaybackState.Playing)
      }
    }
  }
}
