package app.conversation.files

import android.view.View
import app.audio3.AudioPlayer
import app.messages.listeners.CallHandler
import audio.AudioFile
import com.alrilia.feature.conversation.FileItem

/*
 * The file holders' calls on their listener and player. A long press on a file opens the
 * message's actions, which the listener's onCallCancelled does (as in the thread header's
 * holder).
 */

/** A long press on the file's view. */
operator fun CallHandler.invoke(view: View) = onCallCancelled()

/** A long press on the file. */
fun CallHandler.onFileLongClick(item: FileItem?) = onCallCancelled()

/** Opens the message's actions on a long press, and consumes the press. */
class FileLongClickListener(private val actions: CallHandler?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        actions?.onCallCancelled()
        return true
    }
}

/** Moves the player to its next playback speed. */
fun AudioPlayer.speedChange(audioFile: AudioFile): Float = cycleSpeed()

internal val AudioFile.displayName: String get() = name
