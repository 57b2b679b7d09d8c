package extensions

import android.webkit.MimeTypeMap
import app.activity.launchers.MimeType

object FileExtensions {
    /**
     * The file extension for the MIME type; the MIME type text itself when none is known.
     */
    fun getExtension(mimeType: MimeType): String =
        runCatching {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.mimeType)
        }.getOrNull() ?: mimeType.mimeType
}
