/*
 * Dispatches a click to one of five actions chosen by kind, casting target to the type that action
 * needs, so a mismatched target makes the cast fail. Kind 0 forwards to the calls toolbar
 * listener, 1 either warns about the member limit or focuses search, 2 opens an emoji picker, 3
 * returns a scheduling choice, and any other kind pauses notifications for one hour.
 */
package app.ui.actions2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.alrilia.R;
import com.alrilia.feature.calls.custom.CallsToolbar;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.PauseNotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FragmentDialogsKt;
import app.ui.ViewUtilsKt;
import app.ui.binding.AddMemberLayout;

import kotlin.Pair;

import java.util.Date;

import scheduledmessages.ScheduleOption;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallsToolbar callsToolbar = (CallsToolbar) this.target;
                int initialState = CallsToolbar.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(callsToolbar, "this$0");
                CallsToolbar.Listener listener = callsToolbar.listener;
                // No listener means the click is silently dropped.
                if (listener != null) {
                    listener.onMessagesClicked();
                    return;
                }
                return;
            case 1:
                AddMemberFragment addMemberFragment = (AddMemberFragment) this.target;
                int addMemberIndex = AddMemberFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(addMemberFragment, "this$0");
                androidx.viewbinding.ViewBinding viewBinding = addMemberFragment.binding;
                // A null binding throws here, so this path requires the fragment's view binding to
                // still be set.
                Intrinsics.checkNotNull(viewBinding);
                boolean limitReached = false;
                // One child is left out of the count before comparing to 20: 21 children give 20
                // and trigger the warning, while 20 children give 19 and open the search field.
                if (((AddMemberLayout) viewBinding).chipsContainer.getChildCount() - 1 >= 20) {
                    limitReached = true;
                }
                if (limitReached) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Duration 0 is Toast.LENGTH_SHORT; the handler returns without touching the
                    // search field.
                    Toast.makeText(context, R.string.channel_member_limit_reached, 0).show();
                    return;
                } else {
                    androidx.viewbinding.ViewBinding searchBinding = addMemberFragment.binding;
                    Intrinsics.checkNotNull(searchBinding);
                    AppCompatEditText appCompatEditText = ((AddMemberLayout) searchBinding).etSearch;
                    Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etSearch");
                    // Below the limit, the keyboard is shown for the etSearch field taken from the
                    // same binding.
                    ViewUtilsKt.showKeyboard(appCompatEditText);
                    return;
                }
            case 2:
                Fragment setStatusFragment = (SetStatusFragment) this.target;
                int statusId = SetStatusFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(setStatusFragment, "this$0");
                EmojiPickerDialogFragment emojiPickerDialogFragment = new EmojiPickerDialogFragment();
                // The picker is given no message id, the skin-tone picker turned off, and an empty
                // channel id.
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair("ARG_MESSAGE_ID", null);
                pairs[1] = new Pair("ARG_SHOULD_SHOW_SKIN_TONE_PICKER", Boolean.FALSE);
                pairs[2] = new Pair("ARG_CHANNEL_ID", "");
                emojiPickerDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairs));
                // Shown on the child fragment manager under the tag EmojiPicker, so it belongs to
                // this fragment.
                emojiPickerDialogFragment.show(setStatusFragment.getChildFragmentManager(), "EmojiPicker");
                return;
            case 3:
                ScheduledMessageOptionsBottomSheetDialogFragment scheduledMessageOptionsBottomSheetDialogFragment = (ScheduledMessageOptionsBottomSheetDialogFragment) this.target;
                int scheduleIndex = ScheduledMessageOptionsBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(scheduledMessageOptionsBottomSheetDialogFragment, "this$0");
                // Uses the same result key as the other scheduling choice, but with OptionA; T0()
                // follows only after the result is set.
                FragmentDialogsKt.setFragmentResult(scheduledMessageOptionsBottomSheetDialogFragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.OptionA.INSTANCE);
                scheduledMessageOptionsBottomSheetDialogFragment.T0();
                return;
            default:
                // Reached by any kind other than 0 to 3.
                PauseNotificationsFragment pauseNotificationsFragment = (PauseNotificationsFragment) this.target;
                int noFlags = PauseNotificationsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(pauseNotificationsFragment, "this$0");
                NotificationSettingsViewModel notificationSettingsViewModel = pauseNotificationsFragment.viewModel;
                if (notificationSettingsViewModel != null) {
                    // Seconds since the epoch plus 3600: a getTime() of 5,000,000 ms gives 5,000,
                    // so notifications pause until 8,600.
                    notificationSettingsViewModel.pauseNotifications((new Date().getTime() / ((long) 1000)) + 3600);
                    return;
                } else {
                    // An uninitialized viewModel throws instead of ignoring the click.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
