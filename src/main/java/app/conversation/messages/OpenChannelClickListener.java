/*
 * Opens the channel screen for the conversation's first item when a view is clicked. The
 * fragment's view model supplies the item, and the item's id goes into an intent under
 * EXTRA_CHANNEL_ID. The fragment's own result launcher then starts ChannelActivity, so the result
 * comes back to that fragment.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import app.conversation.actions.ConversationViewModel;

import android.content.Intent;
import android.view.View;

import com.alrilia.feature.channel.ChannelActivity;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.data.ConversationItem;

public final class OpenChannelClickListener implements View.OnClickListener {
    public final ChannelMessagesFragment fragment;

    public OpenChannelClickListener(ChannelMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = ChannelMessagesFragment.INITIAL_STATE;
        ChannelMessagesFragment channelMessagesFragment = this.fragment;
        Intrinsics.checkNotNullParameter(channelMessagesFragment, "this$0");
        ConversationViewModel conversationViewModel = channelMessagesFragment.getViewModel();
        // A missing view model, first item or id ends the click quietly, and nothing is launched.
        if (conversationViewModel != null) {
            ConversationItem conversationItem = conversationViewModel.getFirstItem();
            if (conversationItem != null) {
                String str = conversationItem.getId();
                if (str != null) {
                    Intent intent = new Intent(channelMessagesFragment.requireActivity(), ChannelActivity.class);
                    intent.putExtra("EXTRA_CHANNEL_ID", str);
                    // Launching through the fragment's launcher, with null options, sends the
                    // channel screen's result to that launcher's callback rather than to a plain
                    // startActivity.
                    channelMessagesFragment.getActivityResultLauncher().launch(intent, null);
                }
            }
        }
    }
}
