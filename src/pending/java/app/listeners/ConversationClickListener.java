/*
 * Handles clicks for three screens, chosen by the integer given at construction; the stored target
 * is cast to that screen's type only when a click arrives. Case 0 invokes the channel-details view
 * model's hidden-status use case with true and a handler that carries a close-screen action. Case
 * 1 forwards the user id of a direct conversation header. Any other value disables the schedule
 * sheet's view model, passes on the selected time and dismisses the sheet. If the target does not
 * match the case, the cast throws on the first click.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.CloseScreenAction;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import app.channels.HideChannelUseCase;
import app.conversation.message.ConversationHeaderViewHolder;

public final class ConversationClickListener implements View.OnClickListener {

    /**
     * Object the click acts on: ChannelDetailsFragment for 0, ConversationHeaderViewHolder for 1,
     * ScheduleMessagesBottomSheetDialogFragment otherwise.
     */
    public final Object appChannel;

    public final int factory;

    public ConversationClickListener(int size, Object map) {
        this.factory = size;
        this.appChannel = map;
    }

    @Override
    public void onClick(View it) {
        switch (this.factory) {
            case 0:
                ChannelDetailsFragment detailsFragment = (ChannelDetailsFragment) this.appChannel;
                int i = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                ChannelDetailsViewModel chars = detailsFragment.viewModel;
                // A null viewModel means the lateinit property was never set, so the click throws
                // instead of being ignored.
                if (chars != null) {
                    CloseScreenAction action = new CloseScreenAction(detailsFragment);
                    ChannelItem value = (ChannelItem) chars.channelDetailsUiState.getValue();
                    // The click does nothing while the UI state holds no channel.
                    if (value != null) {
                        HideChannelUseCase.Params params = new HideChannelUseCase.Params(value.id, true);
                        // The view model and the close action are bundled together as the callback
                        // that the use case receives.
                        ResultHandlerLambda resultHandlerLambda = new ResultHandlerLambda(chars, action);
                        chars.toggleChannelHiddenStatusUseCase.invoke(params, resultHandlerLambda);
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                ConversationHeaderViewHolder holder = (ConversationHeaderViewHolder) this.appChannel;
                int i1 = ConversationHeaderViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ConversationItem value2 = holder.data;
                if (value2 != null) {
                    ConversationItem.DirectItem directItem = null;
                    // Only direct conversations carry a user id, so other item kinds are ignored.
                    if (value2 instanceof ConversationItem.DirectItem) {
                        directItem = (ConversationItem.DirectItem) value2;
                    }
                    if (directItem != null) {
                        holder.listener.onUserClicked(directItem.userId);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                return;
            default:
                ScheduleMessagesBottomSheetDialogFragment sheet = (ScheduleMessagesBottomSheetDialogFragment) this.appChannel;
                int i2 = ScheduleMessagesBottomSheetDialogFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // The view model is disabled before the selected time is read and handed on. The
                // sheet is dismissed last.
                sheet.getViewModel().setEnabled(false);
                sheet.onTimeSelected.c(sheet.getViewModel().getSelectedTime());
                sheet.dismiss();
                return;
        }
    }
}
