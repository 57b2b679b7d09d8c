/*
 * Puts text on the system clipboard as a plain-text clip labelled "message", using the Android
 * context held by the workspace preferences.
 */
package app.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import app.workspace.WorkspacePreferences

class ClipboardHelper(val workspaceContext: WorkspacePreferences) {

    fun copyToClipboard(text: CharSequence) {
        // SpannedString.valueOf copies the text together with any spans it carries.
        val content: Spanned = SpannedString.valueOf(text)
        val clipboard = workspaceContext.context.getSystemService(
            Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content))
    }
}
