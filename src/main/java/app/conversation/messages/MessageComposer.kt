/*
 * Describes the message input that other code reads text, temp file and recording state from, and
 * writes text into.
 */
package app.conversation.messages

import android.text.Editable
import android.text.Spanned
import app.audio.recorder.RecordingListener

interface MessageComposer {

    fun getText(): Editable?
    fun getTempFilesCount(): Int

    fun getAudioRecorderListener(): RecordingListener?

    fun setText(input: Spanned)
}
