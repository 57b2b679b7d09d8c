/*
 * Long click listener whose behaviour depends on kind, with target holding the object that kind
 * expects. Each branch casts target, forwards to a callback found on it, and returns true, which
 * tells Android the long click was consumed.
 */
package app.channel.members2;

import android.view.View;
import android.webkit.URLUtil;

import app.conversation.files.AudioFileViewHolder;
import app.conversation.files.MediaViewHolder;
import app.conversation.messages.MessageItemViewHolder;
import app.messages.listeners.CallHandler;
import kotlin.jvm.internal.Intrinsics;
import message.ui.ContentType;
import message.ui.LinkPreviewUI;

public final class LinkLongClickAction implements View.OnLongClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: a thread reply holder for 0, an audio file holder for 1, a
     * CallHandler or null for 2, and a message item holder otherwise. A mismatch throws
     * ClassCastException on long click.
     */
    public final Object target;

    public LinkLongClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int currentKind = kind;
        Object obj = target;
        switch (currentKind) {
            case 0:
                ThreadReplyViewHolder threadReplyViewHolder = (ThreadReplyViewHolder) obj;
                // callback is used without a null check, unlike the handlers in the other
                // branches.
                ThreadReplyListener threadReplyListener = threadReplyViewHolder.callback;
                CharSequence text = threadReplyViewHolder.binding.tvText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                threadReplyListener.onSearchQuery(text);
                return true;
            case 1:
                // Kinds 1 and 2 do the same thing, clearing calls when a handler exists; they
                // differ only in where the handler is read from.
                CallHandler callHandler = ((AudioFileViewHolder) obj).actions;
                if (callHandler != null) {
                    callHandler.onCallsCleared();
                }
                return true;
            case 2:
                CallHandler callHandler2 = (CallHandler) obj;
                int defaultFlag = MediaViewHolder.DEFAULT_FLAG;
                if (callHandler2 != null) {
                    callHandler2.onCallsCleared();
                }
                return true;
            default:
                MessageItemViewHolder messageItemViewHolder = (MessageItemViewHolder) obj;
                LinkPreviewUI linkPreviewUI = messageItemViewHolder.item;
                // item must have been set before the first long click, or an
                // UninitializedPropertyAccessException is thrown.
                if (linkPreviewUI == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linkPreview");
                    throw null;
                }
                // Only a URL that URLUtil.isValidUrl accepts is passed on, together with the link
                // type the preview computes.
                if (URLUtil.isValidUrl(linkPreviewUI.url)) {
                    CallHandler callHandler3 = messageItemViewHolder.listener;
                    if (callHandler3 != null) {
                        LinkPreviewUI linkPreviewUI2 = messageItemViewHolder.item;
                        if (linkPreviewUI2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("linkPreview");
                            throw null;
                        }
                        ContentType contentType = linkPreviewUI2.findLinkType();
                        callHandler3.onCallStarted(linkPreviewUI2.url, contentType);
                    }
                }
                return true;
        }
    }
}
