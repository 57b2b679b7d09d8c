/*
 * Receives a temporary file when it is selected or removed.
 */
package app.chat.attachments

import app.attachments.TempFileItem

interface FileEventListener {
    fun onFileSelected(file: TempFileItem)

    fun onFileRemoved(file: TempFileItem)
}
