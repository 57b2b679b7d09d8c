/*
 * Handles a time chosen in a TimePickerDialog for the global notification schedule. It writes the
 * hour and minute into the Calendar it was built with and snaps that Calendar to a half-hour with
 * the view model's static helper. It then sends UpdateGlobalBefore when enabled is true or
 * UpdateGlobalAfter when false, discarding the use case's result.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.usecase.UseCase;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;

import java.util.Calendar;

public final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Changed in place and then passed into the action, so the caller's Calendar also holds the
     * picked time.
     */
    public final Calendar calendar;
    /**
     * Chooses which bound the picked time sets: true for the Before value, false for the After
     * value.
     */
    public final boolean enabled;
    public final NotificationsScheduleFragment fragment;

    public ScheduleTimeSetListener(NotificationsScheduleFragment fragment, Calendar calendar, boolean enabled) {
        this.calendar = calendar;
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        int i = NotificationsScheduleFragment.ZERO;
        NotificationsScheduleFragment fragment = this.fragment;
        Calendar calendar = this.calendar;
        // HOUR_OF_DAY takes the picker's 0–23 value, so a pick of 9:15 PM arrives as hour 21,
        // minute 15.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        boolean enabled = this.enabled;
        if (enabled) {
            NotificationSettingsViewModel viewModel = fragment.getViewModel();
            NotificationSettingsViewModel.snapToHalfHour(calendar);
            UpdateNotificationSettingsUseCase.Action.UpdateGlobalBefore action2 = new UpdateNotificationSettingsUseCase.Action.UpdateGlobalBefore(calendar);

            UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, action2);
        } else if (!enabled) {
            NotificationSettingsViewModel viewModel = fragment.getViewModel();
            NotificationSettingsViewModel.snapToHalfHour(calendar);
            UpdateNotificationSettingsUseCase.Action.UpdateGlobalAfter action = new UpdateNotificationSettingsUseCase.Action.UpdateGlobalAfter(calendar);

            UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, action);
        }
    }
}
