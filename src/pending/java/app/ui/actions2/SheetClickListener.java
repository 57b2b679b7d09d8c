/*
 * Dispatches a click to one of four actions chosen by kind, each casting target to the type that
 * action needs, so a target of the wrong type makes the cast fail. Kind 0 unpins a call
 * participant, 1 confirms deletion of a recent status, 2 returns a scheduling choice, and every
 * other kind pauses notifications for five minutes.
 */
package app.ui.actions2;

import android.view.View;

import calls.group.ParticipantEvent;
import calls.group.ParticipantEventListener;

import com.alrilia.feature.calls.custom.CallTileView;
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions;
import com.alrilia.feature.custom_status.set_status.DeleteRecentStatusBottomSheet;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FragmentDialogsKt;

import java.util.Date;

import scheduledmessages.ScheduleOption;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SheetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // A null target is allowed here: the cast succeeds and the null check below simply
                // skips the event.
                ParticipantEventListener participantEventListener = (ParticipantEventListener) this.target;
                int defaultPosition = CallTileView.DEFAULT_POSITION;
                if (participantEventListener != null) {
                    participantEventListener.onEvent(ParticipantEvent.UnpinParticipantEvent.INSTANCE);
                    return;
                }
                return;
            case 1:
                DeleteRecentStatusBottomSheet deleteRecentStatusBottomSheet = (DeleteRecentStatusBottomSheet) this.target;
                int defaultId = DeleteRecentStatusBottomSheet.DEFAULT_ID;
                // From this case on, a null target throws instead of being skipped.
                Intrinsics.checkNotNullParameter(deleteRecentStatusBottomSheet, "this$0");
                CustomStatusDefinitions customStatusDefinitions = deleteRecentStatusBottomSheet.definitions;
                if (customStatusDefinitions != null) {
                    // The definitions are forwarded only when set, but S0() below runs either way.
                    deleteRecentStatusBottomSheet.onDeleteConfirmed.handle(customStatusDefinitions);
                }
                deleteRecentStatusBottomSheet.S0();
                return;
            case 2:
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledMessageOptionsBottomSheetDialogFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) this.target;
                int defaultIndex = ScheduledMessageOptionsBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(scheduledMessageOptionsBottomSheetDialogFragment, "this$0");
                // Publishes OptionE under the SCHEDULE_MESSAGE_RESULT key before T0() is called.
                FragmentDialogsKt.setFragmentResult(scheduledMessageOptionsBottomSheetDialogFragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.OptionE.INSTANCE);
                scheduledMessageOptionsBottomSheetDialogFragment.T0();
                return;
            default:
                // Reached by any kind other than 0, 1 or 2.
                PauseNotificationsFragment pauseNotificationsFragment = (PauseNotificationsFragment) this.target;
                int noFlags = PauseNotificationsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(pauseNotificationsFragment, "this$0");
                NotificationSettingsViewModel notificationSettingsViewModel = pauseNotificationsFragment.viewModel;
                if (notificationSettingsViewModel != null) {
                    // The pause end is in epoch seconds: a getTime() of 5,000,000 ms becomes 5,000
                    // s, plus 300 gives 5,300, five minutes from now.
                    notificationSettingsViewModel.pauseNotifications((new Date().getTime() / 1000) + 300);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
