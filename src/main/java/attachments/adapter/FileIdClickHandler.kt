/*
 * Passes a file id clicked in the shared files list on to the adapter's onFileClick.
 */
package attachments.adapter

class FileIdClickHandler(private val adapter: AttachmentAdapter) : (String) -> Unit {
    override fun invoke(fileId: String) {
        adapter.onFileClick(fileId)
    }
}
