/*
 * Routes a view click to one of four screen actions, chosen by an int kind fixed at construction,
 * and casts the stored target to the type that kind expects. Kind 0 tells a calls toolbar's
 * listener that back was clicked, kind 1 sends a back press to the hosting activity's dispatcher,
 * kind 2 posts a schedule option as a fragment result and then calls T0() on the sheet, and any
 * other kind pauses notifications through a view model. Both fields are final, so a mismatched
 * kind and target is only found at click time, when the cast throws ClassCastException.
 */
package app.ui.actions2;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import com.alrilia.feature.calls.custom.CallsToolbar;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FragmentDialogsKt;

import java.util.Date;

import scheduledmessages.ScheduleOption;

/**
 * kind picks the action, and target must be of the type cast in that case. Any kind outside 0 to 2
 * runs the default branch.
 */
public final class ToolbarActionListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object so one listener class can serve four unrelated targets; the cast in each
     * branch is the only type check.
     */
    public final Object target;

    public ToolbarActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CallsToolbar callsToolbar = (CallsToolbar) target;
                int initialState = CallsToolbar.INITIAL_STATE;
                // A null target fails here, before the listener field is read; cases 1 and 2 and
                // the default branch run the same check.
                Intrinsics.checkNotNullParameter(callsToolbar, "this$0");
                CallsToolbar.Listener listener = callsToolbar.listener;
                // A null listener makes the click a no-op.
                if (listener != null) {
                    listener.onBackClicked();
                    return;
                }
                return;
            case 1:
                Fragment setStatusFragment = (SetStatusFragment) target;
                int statusId = SetStatusFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(setStatusFragment, "this$0");
                ComponentActivity activity = setStatusFragment.getActivity();
                // If getActivity() returns null, the click does nothing.
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    // A null dispatcher also ends the click quietly, just like a null activity.
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledMessageOptionsBottomSheetDialogFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) target;
                int scheduleIndex = ScheduledMessageOptionsBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(scheduledMessageOptionsBottomSheetDialogFragment, "this$0");
                // Reports OptionB under "SCHEDULE_MESSAGE_RESULT".
                FragmentDialogsKt.setFragmentResult(scheduledMessageOptionsBottomSheetDialogFragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.OptionB.INSTANCE);
                // The result is posted before T0() is called, so this order must be kept if the
                // two steps are moved.
                scheduledMessageOptionsBottomSheetDialogFragment.T0();
                return;
            default:
                PauseNotificationsFragment pauseNotificationsFragment = (PauseNotificationsFragment) target;
                int noFlags = PauseNotificationsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(pauseNotificationsFragment, "this$0");
                NotificationSettingsViewModel notificationSettingsViewModel = pauseNotificationsFragment.viewModel;
                if (notificationSettingsViewModel != null) {
                    // Pauses for 7200 s, two hours, in epoch seconds: a current time of 10_000 s
                    // gives 17_200.
                    notificationSettingsViewModel.pauseNotifications((new Date().getTime() / 1000) + 7200);
                    return;
                } else {
                    // An unset viewModel makes the click throw rather than pause, and the throw
                    // null below is never reached because this call always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
