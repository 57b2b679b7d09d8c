/*
 * Handles clicks on three different screens, and the integer type chosen at construction decides
 * which screen the fragment belongs to. Type 0 reads the channel name and the public switch from
 * the new-channel form, then launches channel creation through the view model. Type 1 parses a
 * time from the schedule slot for the fragment's day and starts a job with it. Any other type
 * finishes the activity that hosts the add-workspace fragment. Each case casts the fragment, so it
 * must match the type.
 */
package app.channel.create;

import android.app.Activity;
import android.view.View;

import androidx.compose.ui.platform.f0_2;

import app.channel.update.ChannelType;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.create.NewChannelFragment;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.OnSingleDateEndClickJob;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;
import com.alrilia.feature.workspace.add.AddWorkspaceFragment;

import app.settings.SingleDayFragmentArgs;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.databinding.FragmentNewChannelBinding;

import java.util.Calendar;

import mp.r0_2;

public final class ChannelActionClickListener implements View.OnClickListener {
    /**
     * Case selector: 0 for new channel, 1 for the single-day notification schedule, and any other
     * value for add workspace.
     */
    public final int type;
    public final BaseFragment fragment;

    public ChannelActionClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NewChannelFragment newChannelFragment = (NewChannelFragment) this.fragment;
                int defaultIndex = NewChannelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(newChannelFragment, "this$0");
                androidx.viewbinding.ViewBinding binding = newChannelFragment.getBinding();
                // Throws if the fragment's binding is null at click time, and the binding is
                // checked again before the switch is read.
                Intrinsics.checkNotNull(binding);
                String channelName = ((FragmentNewChannelBinding) binding).channelNameInput.getText();
                androidx.viewbinding.ViewBinding binding2 = newChannelFragment.getBinding();
                Intrinsics.checkNotNull(binding2);
                boolean isChecked = ((FragmentNewChannelBinding) binding2).publicSwitch.isChecked();
                NewChannelViewModel viewModel = newChannelFragment.getViewModel();
                // The section id comes from the fragment's navigation args.
                String channelBrowserSectionId = ((ChannelBrowserArgs) newChannelFragment.navArgs.getValue()).getChannelBrowserSectionId();
                Intrinsics.checkNotNullParameter(channelName, "name");
                // The switch being on maps to the public type and off maps to private. Only the
                // type's string is passed on.
                String type = (isChecked ? ChannelType.Public : ChannelType.Private).getType();
                // CreateChannelContinuation receives the view model, the name, the type string and
                // the section id, in that order.
                f0_2.e(h1.b_2.c(viewModel), r0_2.b, null, new CreateChannelContinuation(viewModel, channelName, type, channelBrowserSectionId, null), 2);
                return;
            case 1:
                NotificationScheduleSingleDayFragment notificationScheduleSingleDayFragment = (NotificationScheduleSingleDayFragment) this.fragment;
                int defaultDayIndex = NotificationScheduleSingleDayFragment.DEFAULT_DAY_INDEX;
                Intrinsics.checkNotNullParameter(notificationScheduleSingleDayFragment, "this$0");
                NotificationSettingsViewModel settingsViewModel = notificationScheduleSingleDayFragment.getViewModel();
                String day = ((SingleDayFragmentArgs) ((kotlin.Lazy) notificationScheduleSingleDayFragment.args).getValue()).getDay();
                // The day argument must be non-null, or this check throws.
                Intrinsics.checkNotNullExpressionValue(day, "getDay(...)");
                NotificationSettings notificationSettings = settingsViewModel.notificationSettings.d();
                // Without loaded settings, or without a schedule in them, the click does nothing.
                if (notificationSettings == null) {
                    return;
                }
                NotificationSchedule notificationSchedule = notificationSettings.schedule;
                if (notificationSchedule == null) {
                    return;
                }
                // The second element of the day's time slot is parsed into a Calendar, and that
                // value is what the job receives.
                Calendar parseTime = NotificationSettingsViewModel.parseTime(NotificationSettingsViewModel.getTimeSlotForDay(notificationSchedule, day).second);
                // If the time cannot be parsed, no job is launched.
                if (parseTime != null) {
                    f0_2.e(h1.b_2.c(settingsViewModel), null, null, new OnSingleDateEndClickJob(settingsViewModel, parseTime, null), 3);
                }
                return;
            default:
                AddWorkspaceFragment addWorkspaceFragment = (AddWorkspaceFragment) this.fragment;
                int workspaceDefaultIndex = AddWorkspaceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(addWorkspaceFragment, "this$0");
                Activity activity = addWorkspaceFragment.W();
                // If no activity is returned, the click does nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
