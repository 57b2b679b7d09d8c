/*
 * Dialog button handler whose onClick uses neither the dialog nor the clicked button index and
 * returns without acting on them.
 */
package app.conversation.actions;

import android.content.DialogInterface;

import com.alrilia.feature.conversation.ChannelMessagesFragment;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ChannelMessagesFragment.CLASS_INIT;
    }
}
