/*
 * Send-button handler for edit mode: it reports the field's current text as an update, to a
 * scheduled message when one is attached or to a regular message otherwise, and then leaves edit
 * mode.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.messages.MessageInputActionListener;
import app.schedule.ScheduledMessageItem;
import com.alrilia.databinding.MessageInputBinding;

import com.alrilia.feature.conversation.data.MessageInputAction;
import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class SendClickListener implements View.OnClickListener {
    /**
     * Scheduled message being edited, or null when a regular message is being edited; this alone
     * chooses which action is sent.
     */
    public final ScheduledMessageItem attachment;
    public final MessageInputContainerView container;
    public final MessageInputBinding binding;
    /**
     * Passed straight to cancelEditMode after the update is reported.
     */
    public final boolean clearAfterSend;

    public SendClickListener(ScheduledMessageItem scheduledMessageItem, MessageInputContainerView
            messageInputContainerView, MessageInputBinding binding, boolean
            z) {
        super();
        this.attachment = scheduledMessageItem;
        this.container = messageInputContainerView;
        this.binding = binding;
        this.clearAfterSend = z;

    }

    @Override
    public final void onClick(View it) {
        ScheduledMessageItem scheduledMessage = attachment;
        MessageInputContainerView container = this.container;
        MessageInputBinding binding = this.binding;
        boolean clearAfterSend = this.clearAfterSend;
        Intrinsics.checkNotNullParameter(container, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        MessageInputActionListener listener;
        if (scheduledMessage != null) {
            if ((listener = container.actionListener) != null) {
                // The item travels with the text so the listener knows which scheduled message to
                // change.
                listener.handleInputAction(new MessageInputAction.OnUpdateScheduledMessage(binding.metInputField.getText(), scheduledMessage));
            }
        } else {
            if ((listener = container.actionListener) != null) {
                listener.handleInputAction(new MessageInputAction.OnUpdateMessage(binding.metInputField.getText()));
            }
        }

        // Runs after both branches and even with no listener attached, so edit mode always ends on
        // click.
        container.cancelEditMode(clearAfterSend);
    }
}
