/*
 * Click listener for one conversation row: a click reads the item's id and passes it to the
 * details fragment's openChannel, which it reaches through BaseMessagesFragment.
 */
package app.conversation.messages;

import android.view.View;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.conversation.data.ConversationItem;

public final class ConversationItemClickListener implements View.OnClickListener {
    public final ConversationItem item;
    public final MessageDetailsFragment fragment;

    public ConversationItemClickListener(MessageDetailsFragment fragment, ConversationItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BaseMessagesFragment fragment = this.fragment;
        fragment.openChannel(this.item.getId());
    }
}
