/*
 * Dialog button listener whose onClick has no effect, for buttons that need a listener but no
 * action.
 */
package app.conversation.messages;

import android.content.DialogInterface;

import com.alrilia.feature.conversation.ChannelMessagesFragment;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = ChannelMessagesFragment.INITIAL_STATE;
    }
}
