/*
 * Passes a tapped file item to the owning holder's listener so it is shared.
 */
package app.filepreview.ui

import com.alrilia.feature.conversation.FileItem

internal class FileClickHandler(
    private val owner: MessageViewHolder
) : (FileItem) -> Unit {

    override operator fun invoke(it: FileItem) {
        owner.listener.onFileShared(it)
    }
}
