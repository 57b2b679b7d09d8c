package app.conversation.files2

import app.conversation.files.TempFileItem

/**
 * These callbacks take TempFileItem, not the adapter's FileItem.
 */
interface FileActionListener {
    fun onItemClick(item: TempFileItem)
    fun onItemLongClick(item: TempFileItem) {}

    /** The delete button of a file was tapped; lists that show no such button never call it. */
    fun onItemDelete(item: TempFileItem) {}
}
