/*
 * Opens an emoji picker dialog for each emitted pair of message id and channel id. Both ids go
 * into the dialog's arguments with the skin-tone picker turned off, and the dialog is shown on the
 * fragment's child fragment manager.
 */
package com.alrilia.feature.threads.ui

import androidx.core.os.bundleOf
import com.alrilia.feature.emoji.EmojiPickerDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class EmojiPickerCollector(
  private val fragment: ThreadsFragment,
) : FlowCollector<Pair<String, String>> {

  override suspend fun emit(value: Pair<String, String>) {
    // The first element of the pair is read as the message id and the second as the channel id.
    val messageId = value.first
    val channelId = value.second
    val emojiPickerDialogFragment = EmojiPickerDialogFragment()
    emojiPickerDialogFragment.arguments = bundleOf(
      "ARG_MESSAGE_ID" to messageId,
      "ARG_SHOULD_SHOW_SKIN_TONE_PICKER" to false,
      "ARG_CHANNEL_ID" to channelId,
    )
    emojiPickerDialogFragment.show(
      fragment.childFragmentManager,
      "EmojiPicker",
    )
  }
}
