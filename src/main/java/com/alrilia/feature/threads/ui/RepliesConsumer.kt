/*
 * Each value from the flow launches MessageShareActivity through the fragment's activityLauncher.
 * The share data and the public-channel flag go into the intent as extras.
 */
package com.alrilia.feature.threads.ui

import android.content.Intent
import com.alrilia.feature.conversation.share.MessageShareActivity
import kotlinx.coroutines.flow.FlowCollector
import app.conversation.share.MessageToShareData

class RepliesConsumer<T>(private val receiver: ThreadsFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a pair: the data to share first, then whether sharing starts
        // from a public channel.
        val (data, sharingFromPublicChannel) = value as Pair<MessageToShareData, Boolean>
        receiver.activityLauncher.launch(
            Intent(
                receiver.requireContext(),
                MessageShareActivity::class.java
            ).apply {
                this.putExtra("extra_message_to_share", data)
                this.putExtra(
                    "extra_sharing_from_public_channel",
                    sharingFromPublicChannel
                )
            })
    }
}
