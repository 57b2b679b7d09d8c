/*
 * Click handler in the message actions sheet that passes the message's fallback text and the
 * captured thread id to the fragment's context-menu callback, then closes the sheet.
 */
package app.conversation.actions;

import app.conversation.messages.MessageData;

import android.view.View;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import kotlin.jvm.functions.Function2;

public final class ContextMenuClickListener implements View.OnClickListener {
    public final MessageActionsBottomSheetDialogFragment fragment;
    public final MessageData message;
    public final String threadId;

    public ContextMenuClickListener(
            MessageActionsBottomSheetDialogFragment fragment,
            MessageData message,
            String threadId) {
        this.fragment = fragment;
        this.message = message;
        this.threadId = threadId;
    }

    @Override
    public final void onClick(View view) {
        Function2 contextMenuCallback = fragment.contextMenuCallback;
        // The callback is optional; when it is unset the click only closes the sheet.
        if (contextMenuCallback != null) {
            contextMenuCallback.invoke(message.fallbackText, threadId);
        }
        // Dismissal comes after the callback and runs whether or not a callback is set.
        fragment.dismiss();
    }
}
