/*
 * Puts text on the system clipboard as a plain-text clip labelled "message", using the clipboard
 * service from the workspace preferences' context.
 */
package app.richtext2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannedString
import app.workspace.WorkspacePreferences

class ClipboardHelper(private val workspaceContext: WorkspacePreferences) {

    fun copyToClipboard(text: CharSequence) {
        SpannedString.valueOf(text)
        val clipboard =
            workspaceContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message", SpannedString.valueOf(text))
        clipboard.setPrimaryClip(clip)
    }
}
