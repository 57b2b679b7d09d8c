/*
 * Holds a fragment and a channel id so that running it, whenever and on whatever thread the caller
 * chooses, calls the fragment's openChannel with that id.
 */
package app.conversation.messages;

import com.alrilia.feature.conversation.BaseMessagesFragment;

public final class ChannelIdRunnable implements Runnable {
    public final BaseMessagesFragment fragment;
    public final String channelId;

    public ChannelIdRunnable(BaseMessagesFragment fragment, String channelId) {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        this.fragment.openChannel(this.channelId);
    }
}
