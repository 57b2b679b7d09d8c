/*
 * Callback that re-shares its stored file id; the string argument it receives is ignored.
 */
package app.conversation.files

import com.alrilia.feature.conversation.files.FileShareFragment

class FileShareRetryHandler(
    private val fragment: FileShareFragment,
    private val fileId: String
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.shareFileToChannel(fileId)
    }
}
