package filetype

import app.activity.launchers.MimeType

object FileTypeRules {

    /** Every type but [MimeType.UnsupportedType] has a page of its own in the preview. */
    fun isSupported(fileType: MimeType): Boolean = fileType !is MimeType.UnsupportedType
}
