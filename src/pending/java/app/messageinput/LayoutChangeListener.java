/*
 * Layout-change hook that recomputes the container's content height on every layout pass and, only
 * while the container is collapsed, resizes it, reports the new height to the action listener and
 * moves any open popup to match.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.messages.MessageInputActionListener;

import com.alrilia.feature.conversation.data.MessageInputAction;
import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MessageInputContainerView container;

    public LayoutChangeListener(MessageInputContainerView messageInputContainerView) {
        super();
        this.container = messageInputContainerView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        MessageInputContainerView messageInputContainerView = container;
        Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
        // Sum of the heights of the input field and the bars around it
        messageInputContainerView.contentHeight = messageInputContainerView.binding.metInputField.getHeight() + messageInputContainerView.binding.topBar.getHeight() + messageInputContainerView.binding.bottomBar.getHeight();
        MessageInputActionListener listener;
        if (messageInputContainerView.isCollapsed()) {
            messageInputContainerView.updateLayoutHeight();
            // A missing listener only skips the report; the resize and the popup update still run.
            if ((listener = messageInputContainerView.actionListener) != null) {
                listener.handleInputAction(new MessageInputAction.OnLayoutChange(messageInputContainerView.contentHeight));
            }

            if (messageInputContainerView.isPopupShown()) {
                messageInputContainerView.updatePopupPosition();
            }
        }

    }
}
