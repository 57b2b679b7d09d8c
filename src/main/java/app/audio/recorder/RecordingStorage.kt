/*
 * Keeps a context and the nullable recording file the sampler measures.
 */
package app.audio.recorder

import android.content.Context
import java.io.File

class RecordingStorage(val context: Context) : SearchRepository {
    var recordingFile: File? = null
}
