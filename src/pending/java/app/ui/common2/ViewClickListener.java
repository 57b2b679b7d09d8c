/*
 * Dispatches a click to one of six actions chosen by kind, casting target to the matching type for
 * each, so a target of another type makes the cast fail. Kinds 0 to 4 cover an indicator button
 * callback, toggling channel mute, marking a failed message as pending, finishing the share
 * activity and saving a delete request for a draft; any other kind passes SEND to the broadcast
 * warning's action handler. Every case rejects a null target.
 */
package app.ui.common2;

import android.os.Bundle;
import android.view.View;

import app.conversation.MarkMessageAsPendingUseCase;
import app.drafts.DraftMessageViewModel;
import app.usecase.UseCase;

import com.alrilia.core.platform.ButtonIndicatorView;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.workspace.permissions.dialog.BroadcastWarningDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import text.FragmentStateHelper;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ButtonIndicatorView buttonIndicatorView = (ButtonIndicatorView) this.target;
                int buttonDefault = ButtonIndicatorView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(buttonIndicatorView, "this$0");
                // The view passed in is ignored; the button's own onClick callback runs.
                buttonIndicatorView.onClick.invoke();
                return;
            case 1:
                ChannelDetailsFragment channelDetailsFragment = (ChannelDetailsFragment) this.target;
                int channelFlags = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(channelDetailsFragment, "this$0");
                ChannelDetailsViewModel channelDetailsViewModel = channelDetailsFragment.viewModel;
                // A viewModel not yet set throws UninitializedPropertyAccessException rather than
                // skipping the toggle.
                if (channelDetailsViewModel != null) {
                    channelDetailsViewModel.toggleMute();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 2:
                MessageFailedActionsBottomSheetDialogFragment messageFailedActionsBottomSheetDialogFragment = (MessageFailedActionsBottomSheetDialogFragment) this.target;
                int sheetDefault = MessageFailedActionsBottomSheetDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(messageFailedActionsBottomSheetDialogFragment, "this$0");
                DraftMessageViewModel draftMessageViewModel = (DraftMessageViewModel) messageFailedActionsBottomSheetDialogFragment.failedActionsViewModel.getValue();
                String messageId = messageFailedActionsBottomSheetDialogFragment.messageId;
                // messageId is checked first, so an unset id throws even when the workspace id is
                // missing.
                if (messageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageId");
                    throw null;
                }
                String workspaceId = draftMessageViewModel.workspaceId;
                // Without a workspace id nothing is marked, yet the sheet still reaches T0()
                // below.
                if (workspaceId != null) {
                    // Called through invokeIgnoringResult with the workspace id and message id, in
                    // that order.
                    UseCase.invokeIgnoringResult(draftMessageViewModel.markMessageAsPendingUseCase, new MarkMessageAsPendingUseCase.Params(workspaceId, messageId));
                }
                messageFailedActionsBottomSheetDialogFragment.T0();
                return;
            case 3:
                MessageShareActivity messageShareActivity = (MessageShareActivity) this.target;
                int activityFlags = MessageShareActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(messageShareActivity, "this$0");
                messageShareActivity.finish();
                return;
            case 4:
                DraftOptionsBottomSheet draftOptionsBottomSheet = (DraftOptionsBottomSheet) this.target;
                int draftZero = DraftOptionsBottomSheet.ZERO;
                Intrinsics.checkNotNullParameter(draftOptionsBottomSheet, "this$0");
                // The saved Bundle is empty, created with capacity 0; only the DELETE_KEY it is
                // stored under distinguishes it, and T0() runs after it is saved.
                FragmentStateHelper.saveBundle(new Bundle(0), draftOptionsBottomSheet, "DELETE_KEY");
                draftOptionsBottomSheet.T0();
                return;
            default:
                // Reached by kind 5 or any other value not handled above.
                BroadcastWarningDialogFragment broadcastWarningDialogFragment = (BroadcastWarningDialogFragment) this.target;
                int dialogDefault = BroadcastWarningDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(broadcastWarningDialogFragment, "this$0");
                // SEND goes to actionHandler before T0() is called.
                broadcastWarningDialogFragment.actionHandler.handle(BroadcastWarningDialogFragment.BroadcastWarningAction.SEND);
                broadcastWarningDialogFragment.T0();
                return;
        }
    }
}
