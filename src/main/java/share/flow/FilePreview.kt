/*
 * Groups file items with image, file and span counts.
 */
package share.flow

import com.alrilia.feature.conversation.FileItem

data class FilePreview(
    val items: List<FileItem>,
    val imageCount: Int,
    val fileCount: Int,
    val spanCount: Int,
)
