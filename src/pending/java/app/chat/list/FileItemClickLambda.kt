/*
 * Turns a FileItem tap into an onFileShared call on MessageListAdapter's listener.
 */
package app.chat.list

import com.alrilia.feature.conversation.FileItem

internal class FileItemClickLambda(private val host: MessageListAdapter) : (FileItem) -> Unit {
    override fun invoke(item: FileItem) {
        host.listener.onFileShared(item)
    }
}
