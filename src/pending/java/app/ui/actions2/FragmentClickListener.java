/*
 * Runs one fixed action per listener when a view is clicked, picked by kind and applied to the
 * object held in target: an unpin event through a call tiles layout, a back press for the
 * add-member screen, an emoji picker over the set-status screen, a scheduled-message result, or a
 * notification pause. Both fields are final, so an instance repeats the same action on every
 * click. Each branch casts target, checks it for null, then works only through that object's own
 * fields and methods.
 */
package app.ui.actions2;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import calls.group.ParticipantEvent;
import calls.group.ParticipantEventListener;

import com.alrilia.feature.calls.custom.CallTilesLayout;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FragmentDialogsKt;

import kotlin.Pair;

import java.util.Date;

import scheduledmessages.ScheduleOption;

/**
 * kind picks the action, and target must be of the type cast in that case. Any kind outside 0 to 3
 * runs the default branch.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read on every click to choose the switch branch.
     */
    public final int kind;
    /**
     * Held as Object so one class can wrap any of the five target types. Its real type is tested
     * only by the cast in the branch that runs.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong pairing of kind and target shows up only on the first
     * click.
     */
    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallTilesLayout callTilesLayout = (CallTilesLayout) this.target;
                int initialTileIndex = CallTilesLayout.INITIAL_TILE_INDEX;
                // A null target passes the cast but throws NullPointerException here, before any
                // field is read. Every branch makes the same check.
                Intrinsics.checkNotNullParameter(callTilesLayout, "this$0");
                ParticipantEventListener participantEventListener = callTilesLayout.imageLoader;
                // A null listener makes the click a no-op.
                if (participantEventListener != null) {
                    participantEventListener.onEvent(ParticipantEvent.UnpinParticipantEvent.INSTANCE);
                    return;
                }
                return;
            case 1:
                Fragment addMemberFragment = (AddMemberFragment) this.target;
                int addMemberIndex = AddMemberFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(addMemberFragment, "this$0");
                ComponentActivity activity = addMemberFragment.getActivity();
                // If getActivity() returns null, the click does nothing.
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    // The back press is sent only when both the activity and its dispatcher exist.
                    // Otherwise the branch returns quietly.
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Fragment setStatusFragment = (SetStatusFragment) this.target;
                int statusId = SetStatusFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(setStatusFragment, "this$0");
                // A new picker is built on each click. Using the child fragment manager ties it to
                // the set-status fragment.
                EmojiPickerDialogFragment emojiPickerDialogFragment = new EmojiPickerDialogFragment();
                // Picker arguments: no message id, skin-tone picker off, and an empty channel id.
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair("ARG_MESSAGE_ID", null);
                pairs[1] = new Pair("ARG_SHOULD_SHOW_SKIN_TONE_PICKER", Boolean.FALSE);
                pairs[2] = new Pair("ARG_CHANNEL_ID", "");
                // bundleOf turns the three pairs into the argument Bundle, keeping the null
                // message id as a null entry.
                emojiPickerDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairs));
                // The picker is shown under the tag "EmojiPicker".
                emojiPickerDialogFragment.show(setStatusFragment.getChildFragmentManager(), "EmojiPicker");
                return;
            case 3:
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledMessageOptionsBottomSheetDialogFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) this.target;
                int scheduleIndex = ScheduledMessageOptionsBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(scheduledMessageOptionsBottomSheetDialogFragment, "this$0");
                // Reports OptionD under "SCHEDULE_MESSAGE_RESULT".
                FragmentDialogsKt.setFragmentResult(scheduledMessageOptionsBottomSheetDialogFragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.OptionD.INSTANCE);
                // T0 is called only after the result has been set.
                scheduledMessageOptionsBottomSheetDialogFragment.T0();
                return;
            default:
                PauseNotificationsFragment pauseNotificationsFragment = (PauseNotificationsFragment) this.target;
                int noFlags = PauseNotificationsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(pauseNotificationsFragment, "this$0");
                NotificationSettingsViewModel notificationSettingsViewModel = pauseNotificationsFragment.viewModel;
                // A null viewModel means the late-set property is read before it is assigned.
                // Milliseconds are divided by 1000 with integer division, so 10_999 ms becomes 10
                // s before the 1800 is added.
                if (notificationSettingsViewModel != null) {
                    // Pauses for 1800 s, thirty minutes, in epoch seconds: a current time of
                    // 10_000 s gives 11_800.
                    notificationSettingsViewModel.pauseNotifications((new Date().getTime() / 1000) + 1800);
                    return;
                } else {
                    // This call always throws, so the throw null after it never runs; it only ends
                    // the branch for Java's flow rules.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
