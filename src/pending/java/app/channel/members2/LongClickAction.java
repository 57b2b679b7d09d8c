/*
 * Long click listener with two behaviours: kind 0 reports a message holder's current text to its
 * callbacks, and any other kind clears calls on a CallHandler held as target. Both branches return
 * true, consuming the long click.
 */
package app.channel.members2;

import android.view.View;

import app.conversation.actions.UiMessageItem;
import app.conversation.files.VideoViewHolder;
import app.messages.listeners.CallHandler;
import com.alrilia.feature.conversation.data.MessageType;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickAction implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int currentKind = kind;
        Object obj = target;
        switch (currentKind) {
            case 0:
                MessageViewHolder messageViewHolder = (MessageViewHolder) obj;
                UiMessageItem uiMessageItem = messageViewHolder.message;
                // message must be set before the holder can be long clicked, or an
                // UninitializedPropertyAccessException is thrown.
                if (uiMessageItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
                    throw null;
                }
                // Pending messages do not react to long clicks.
                if (uiMessageItem.messageType != MessageType.pending) {
                    MessageActionListener messageActionListener = messageViewHolder.callbacks;
                    if (messageActionListener != null) {
                        // The text is read from the view at click time, so it reflects what is
                        // currently shown.
                        CharSequence text = messageViewHolder.binding.tvMessage.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        messageActionListener.onMessageTextChanged(uiMessageItem, text);
                    }
                }
                return true;
            default:
                // target may be null here; the call is then skipped, but the click is still
                // consumed.
                CallHandler callHandler = (CallHandler) obj;
                int videoViewType = VideoViewHolder.VIDEO_VIEW_TYPE;
                if (callHandler != null) {
                    callHandler.onCallsCleared();
                }
                return true;
        }
    }
}
