/*
 * Builds a workspace link to a message from the bottom sheet's workspace id, the channel id, the
 * message id and an optional parent message id, copies the link text to the clipboard, then on
 * older Android versions confirms it with a snackbar on the sheet.
 */
package app.threads.di

import android.os.Build
import com.google.android.material.snackbar.Snackbar
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.threads.ui.ThreadsFragment
import deeplink.WorkspaceLinks

class CopyMessageDialogLambda(
  private val fragment: ThreadsFragment,
  private val bottomSheet: MessageActionsBottomSheetDialogFragment,
) : (String, String?, String) -> Unit {
  override fun invoke(messageId: String, parentMessageId: String?, channelId: String) {
    val copyPasteTextHelper = fragment.copyPasteTextHelper
    val messageUri = WorkspaceLinks.messageUri(bottomSheet.workspaceContext.id, channelId, messageId, parentMessageId)
    val messageUrl = messageUri.toString()
    copyPasteTextHelper.copyToClipboard(messageUrl)
    // Confirm the copy with a snackbar on Android 12 and lower
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      // Skipped when the sheet has no view; from API 33 on, the system shows its own clipboard
      // confirmation.
      bottomSheet.view?.let { Snackbar.make(it, R.string.copy_text_copied, Snackbar.LENGTH_SHORT).show() }
    }
  }
}
