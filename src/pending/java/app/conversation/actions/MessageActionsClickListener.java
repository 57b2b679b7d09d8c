/*
 * Click handler for the message actions sheet whose behavior depends on which constructor built
 * it: one path closes the sheet and asks for confirmation before removing a reply from a channel,
 * and the other hands the message text and an adjusted timestamp to the fragment's position
 * callback.
 */
package app.conversation.actions;

import app.conversation.messages.MessageData;

import android.view.View;

import app.auth.FragmentUiKt;
import com.alrilia.R;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import dialogs.DialogCallback;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class MessageActionsClickListener implements View.OnClickListener {
    // 0: remove reply from channel, 1: default position callback
    public final int mode;
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final MessageData message;

    /**
     * Argument order (fragment, message) selects mode 0; the reversed order in the second
     * constructor selects mode 1.
     */
    public MessageActionsClickListener(MessageActionsBottomSheetDialogFragment fragment, MessageData message) {
        mode = 0;
        this.fragment = fragment;
        this.message = message;
    }

    public MessageActionsClickListener(MessageData message, MessageActionsBottomSheetDialogFragment fragment) {
        mode = 1;
        this.message = message;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The sheet is dismissed before the confirmation dialog is shown; the dialog's
                // outcome goes to a DialogCallback that receives the fragment and the message.
                fragment.dismiss();
                String title = fragment.getString(R.string.remove_reply_from_channel);
                String info = fragment.getString(R.string.channel_remove_from_channel_info);
                String positiveText = fragment.getString(R.string.generic_remove);
                // 56 is the default-argument mask
                FragmentUiKt.showConfirmDialog$default(
                        fragment,
                        title,
                        info,
                        positiveText,
                        null,
                        null,
                        new DialogCallback(fragment, 3, message),
                        56
                );
                return;
            }
            default: {
                // Blank text, including text that is only whitespace, falls back to the message's
                // fallback text.
                String text = message.text;
                if (StringsKt.isBlank(text)) {
                    text = message.fallbackText;
                }
                Function3 defaultPosition = fragment.defaultPosition;
                if (defaultPosition != null) {
                    // The timestamp is lowered by 1000, e.g. 5000 becomes 4000, and the last
                    // argument tells the callback whether the fallback text was used.
                    defaultPosition.invoke(
                            text,
                            message.timestamp - 1000,
                            StringsKt.isBlank(message.text)
                    );
                }
                // Dismissal happens whether or not a position callback is set.
                fragment.dismiss();
                return;
            }
        }
    }
}
