/*
 * Launches MessageShareActivity for each emitted pair through the fragment's activity launcher,
 * with no launch options. The message and the public-channel flag are passed as intent extras.
 */
package com.alrilia.feature.threads.ui

import android.content.Intent
import com.alrilia.feature.conversation.share.MessageShareActivity
import kotlinx.coroutines.flow.FlowCollector
import app.messageshare.MessageToShareData

class ShareMessageCollector(
  private val fragment: ThreadsFragment,
) : FlowCollector<Pair<MessageToShareData, Boolean>> {

  override suspend fun emit(value: Pair<MessageToShareData, Boolean>) {
    val message = value.first
    val isFromPublicChannel = value.second
    // requireContext throws if the fragment is not attached, so emissions must arrive while it is
    // attached.
    Intent(fragment.requireContext(), MessageShareActivity::class.java).apply {
      putExtra("extra_message_to_share", message)
      putExtra("extra_sharing_from_public_channel", isFromPublicChannel)
    }.let { fragment.activityLauncher.launch(it, null) }
  }
}
