/*
 * Long-press handler for the send button that reports an OnSendLongClick action to the container's
 * listener, if any, and then collapses the bottom sheet.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.messages.MessageInputActionListener;

import com.alrilia.feature.conversation.data.MessageInputAction;
import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class SendLongClickListener implements View.OnLongClickListener {

    public final MessageInputContainerView container;

    public SendLongClickListener(MessageInputContainerView messageInputContainerView) {
        super();
        this.container = messageInputContainerView;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageInputContainerView inputContainerView = container;
        Intrinsics.checkNotNullParameter(inputContainerView, "this$0");
        MessageInputActionListener listener;
        if ((listener = inputContainerView.actionListener) != null) {
            listener.handleInputAction(MessageInputAction.OnSendLongClick.INSTANCE);
        }

        inputContainerView.collapseBottomSheet();
        // Returning true consumes the long press, so Android does not also deliver a regular click
        // to the button afterward.
        return true;
    }
}
