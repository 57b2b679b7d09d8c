/*
 * Pairs a file with the preview item that represents it.
 */
package app.attachment

import app.preview.FilePreviewItem
import java.io.File

data class FileMetadata(val file: File, val filePreview: FilePreviewItem)
