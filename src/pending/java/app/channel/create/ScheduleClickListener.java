/*
 * Routes a view click to one of three actions, chosen by an integer code fixed at construction.
 * The actions are navigating up from the channel-creation screen, calling T0 on a picker dialog,
 * or launching a coroutine for the start time of one day's notification schedule. In that last
 * case, the day comes from lazily built navigation arguments and the time comes from the view
 * model's current settings. The two final fields are the only state, and each click reads them.
 */
package app.channel.create;

import android.view.View;

import androidx.compose.ui.platform.f0_2;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.settings.SingleDayFragmentArgs;

import com.alrilia.feature.channel.create.NewChannelFragment;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.OnSingleDateStartClickCoroutine;
import com.alrilia.feature.workspace.NotificationSchedule;
import com.alrilia.feature.workspace.NotificationSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * One click handler shared by three screens. target must be the fragment or dialog that matches
 * type, or the cast below throws ClassCastException.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, so every value other than 0 and 1 takes the default branch.
     */
    public final int type;
    public final Fragment target;

    public ScheduleClickListener(int type, Fragment target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Fragment target = this.target;
        // 0 is NewChannelFragment, 1 is TimeAndDatePickerDialog, and any other value is
        // NotificationScheduleSingleDayFragment.
        switch (type) {
            case 0:
                NewChannelFragment newChannelFragment = (NewChannelFragment) target;
                int defaultIndex = NewChannelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(newChannelFragment, "this$0");
                // Goes back one destination through the NavController that hosts this fragment,
                // with no result passed back.
                NavHostFragment.findNavController(newChannelFragment).navigateUp();
                return;
            case 1:
                TimeAndDatePickerDialog timeAndDatePickerDialog = (TimeAndDatePickerDialog) target;
                int dialogDefaultIndex = TimeAndDatePickerDialog.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(timeAndDatePickerDialog, "this$0");
                timeAndDatePickerDialog.T0();
                return;
            default:
                NotificationScheduleSingleDayFragment notificationScheduleSingleDayFragment = (NotificationScheduleSingleDayFragment) target;
                int defaultDayIndex = NotificationScheduleSingleDayFragment.DEFAULT_DAY_INDEX;
                Intrinsics.checkNotNullParameter(notificationScheduleSingleDayFragment, "this$0");
                NotificationSettingsViewModel viewModel = notificationScheduleSingleDayFragment.getViewModel();
                // args is a kotlin.Lazy, so getValue builds the navigation arguments on first
                // access. getDay then gives the key used below to pick that day's time slot.
                String day = ((SingleDayFragmentArgs) ((kotlin.Lazy) notificationScheduleSingleDayFragment.args).getValue()).getDay();
                Intrinsics.checkNotNullExpressionValue(day, "getDay(...)");
                // The null check below handles d() returning no settings value.
                NotificationSettings notificationSettings = viewModel.notificationSettings.d();
                // If settings are not loaded yet or have no schedule, the click is ignored.
                if (notificationSettings == null) {
                    return;
                }
                NotificationSchedule notificationSchedule = notificationSettings.schedule;
                if (notificationSchedule == null) {
                    return;
                }
                // Uses the start time (first) of the day's slot. A null parse result launches
                // nothing.
                Calendar parseTime = NotificationSettingsViewModel.parseTime(NotificationSettingsViewModel.getTimeSlotForDay(notificationSchedule, day).first);
                if (parseTime != null) {
                    // Launches OnSingleDateStartClickCoroutine with the parsed start time, through
                    // the scope that h1.b_2.c builds from the view model.
                    f0_2.e(h1.b_2.c(viewModel), null, null, new OnSingleDateStartClickCoroutine(viewModel, parseTime, null), 3);
                }
                return;
        }
    }
}
