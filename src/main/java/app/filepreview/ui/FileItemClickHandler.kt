/*
 * Reports a tapped file item as shared through the owner's listener, if one is set.
 */
package app.filepreview.ui

import com.alrilia.feature.conversation.FileItem

class FileItemClickHandler(
    private val owner: FileMessageViewHolder
) : (FileItem) -> Unit {
    override fun invoke(p1: FileItem) {
        owner.listener?.onFileShared(p1)
    }
}
