/*
 * Click handler that picks one of three behaviours by action code and casts both held objects to
 * the classes that branch needs. The behaviours are pinning a participant from a TalvoZoDialog,
 * inserting a slash into the message input, and reporting a regular channel click from the home
 * list. Unlike DialogClickListener, the constructor takes the target first and the action second.
 */
package calls.group.options;

import android.view.View;

import app.home.landing.HomeAdapter;
import app.home.landing.UiRegularChannel;
import app.ui.ViewUtilsKt;
import app.ui.binding.RecordingToggleHolder;

import calls.group.ParticipantEvent;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;
import com.alrilia.feature.custom_views.MessageInputContainerView;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public ParticipantClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        // Codes other than 0 and 1 all reach the channel branch, so both held objects must then be
        // a HomeAdapter and its RegularChannelViewHolder.
        switch (action) {
            case 0:
                TalvoZoDialog talvoZoDialog = (TalvoZoDialog) target;
                TalvoZoData talvoZoData = (TalvoZoData) argument;
                int defaultSheetState = TalvoZoDialog.defaultSheetState;
                Intrinsics.checkNotNullParameter(talvoZoDialog, "this$0");
                Intrinsics.checkNotNullParameter(talvoZoData, "$optionsData");
                // Sends a pin event carrying the participant's id through the dialog's
                // dispatchAction.
                talvoZoDialog.dispatchAction(new ParticipantEvent.PinParticipantEvent(talvoZoData.getId()));
                return;
            case 1:
                RecordingToggleHolder recordingToggleHolder = (RecordingToggleHolder) target;
                MessageInputContainerView messageInputContainerView = (MessageInputContainerView) argument;
                int defaultStyleIndex = MessageInputContainerView.DEFAULT_STYLE_INDEX;
                Intrinsics.checkNotNullParameter(recordingToggleHolder, "$this_apply");
                Intrinsics.checkNotNullParameter(messageInputContainerView, "this$0");
                AztecText aztecText = recordingToggleHolder.metInputField;
                Intrinsics.checkNotNullExpressionValue(aztecText, "metInputField");
                // The keyboard is shown for the holder's input field, while the slash goes into
                // the field reached through the container view's own binding.
                ViewUtilsKt.showKeyboard(aztecText);
                AztecText aztecText2 = messageInputContainerView.binding.metInputField;
                // Inserts at the selection start, so with "hi" and the cursor at 2 the text
                // becomes "hi/". Focus is requested afterwards.
                aztecText2.getText().insert(aztecText2.getSelectionStart(), "/");
                aztecText2.requestFocus();
                return;
            default:
                HomeAdapter homeAdapter = (HomeAdapter) target;
                HomeAdapter.RegularChannelViewHolder regularChannelViewHolder = (HomeAdapter.RegularChannelViewHolder) argument;
                int viewType = HomeAdapter.RegularChannelViewHolder.viewType;
                Intrinsics.checkNotNullParameter(homeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(regularChannelViewHolder, "this$1");
                UiRegularChannel uiRegularChannel = regularChannelViewHolder.item;
                // A holder whose item was never set throws Kotlin's uninitialized-property
                // exception naming "data", rather than passing null to the listener.
                if (uiRegularChannel != null) {
                    homeAdapter.listener.onRegularChannelClick(uiRegularChannel);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
        }
    }
}
