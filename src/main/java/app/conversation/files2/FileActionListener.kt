package app.conversation.files2

import app.conversation.files.TempFileItem

/**
 * These callbacks take TempFileItem, not the adapter's FileItem.
 */
interface FileActionListener {
    fun onItemClick(item: TempFileItem)
    fun onItemLongClick(item: TempFileItem)
}
