package attachment

import android.content.ContentResolver
import android.net.Uri
import app.activity.launchers.FileNameSize
import app.activity.launchers.FileUtils

/** The display name and size of the shared file at [uri]; null when neither can be read. */
fun ContentResolver.getFileNameAndSize(uri: Uri): FileNameSize? = FileUtils.resolveFileInfo(this, uri)

/** True when the file name's extension is that of an image. */
fun String.isImageType(): Boolean = FileUtils.isImageMimeType(substringAfterLast('.'))
