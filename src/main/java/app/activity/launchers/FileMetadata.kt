/*
 * Pairs a java.io.File with its FilePreviewItem as one data-class value.
 */
package app.activity.launchers

import files.preview.FilePreviewItem
import java.io.File

data class FileMetadata(
    val file: File,
    val filePreview: FilePreviewItem
)
