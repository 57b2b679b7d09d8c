/*
 * Click handler that opens the keyboard for the message input, inserts an "@" at the cursor, then
 * focuses the field so typing continues after the trigger.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.ui.ViewUtilsKt;
import com.alrilia.databinding.MessageInputBinding;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.custom_views.MessageInputContainerView;


public final class InsertMentionClickListener implements View.OnClickListener {
    public final MessageInputBinding binding;

    public final MessageInputContainerView container;

    public InsertMentionClickListener(MessageInputBinding recordingToggleHolder, MessageInputContainerView messageInputContainerView) {
        super();
        this.binding = recordingToggleHolder;
        this.container = messageInputContainerView;
    }

    @Override
    public final void onClick(View it) {
        MessageInputBinding binding = this.binding;
        MessageInputContainerView messageInputContainerView = this.container;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
        AztecText input;
        Intrinsics.checkNotNullExpressionValue(input = binding.metInputField, "metInputField");
        // The keyboard is shown through the binding held here, while the text is edited through
        // the container's own binding.
        ViewUtilsKt.showKeyboard(input);
        // Inserts a mention trigger at the cursor
        AztecText inputField = messageInputContainerView.binding.metInputField;
        // Insertion uses the selection start, so with a range selected the "@" lands before the
        // selection and the selected text is kept.
        inputField.getText().insert(inputField.getSelectionStart(), "@");
        inputField.requestFocus();
    }
}
