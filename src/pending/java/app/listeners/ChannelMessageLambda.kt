/*
 * Handles a tap on a pinned message by launching a message preview. The preview opens on that
 * message in the fragment's channel, along with the message's thread root id.
 */
package app.listeners

import app.channels.createFragmentMessagePreviewIntent
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import channeldetails.PinnedMessageInChannelDetailsItem

class ChannelMessageLambda(private val fragment: ChannelDetailsFragment) :
    (PinnedMessageInChannelDetailsItem) -> Unit {

    override fun invoke(message: PinnedMessageInChannelDetailsItem) {
        // The channel id comes from the fragment at tap time, not from the pinned item.
        val channelId = fragment.channelId()

        fragment.messagePreviewLauncher.launch(
            createFragmentMessagePreviewIntent(
                fragment = fragment,
                messageId = message.messageId,
                channelId = channelId,
                threadId = message.threadRootId
            ),
            null
        )
    }

}
