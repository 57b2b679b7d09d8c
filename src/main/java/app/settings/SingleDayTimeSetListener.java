/*
 * Handles a time picked for one day of the notification schedule. It writes the hour and minute
 * into the Calendar it was built with, then reads the fragment's selected day at callback time. If
 * no item is selected or the item's day is null, it returns without sending anything. Otherwise it
 * snaps the Calendar to a half-hour and sends an UpdateForDay action carrying the day, the
 * Calendar and the enabled flag, discarding the result.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.usecase.UseCase;

import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.DaySchedule;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;

import java.util.Calendar;

public final class SingleDayTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    /**
     * Passed as the third UpdateForDay argument; the two branches below differ only in this value.
     */
    public final boolean enabled;
    public final NotificationScheduleSingleDayFragment fragment;

    public SingleDayTimeSetListener(NotificationScheduleSingleDayFragment fragment, Calendar calendar, boolean enabled) {
        this.calendar = calendar;
        this.enabled = enabled;
        this.fragment = fragment;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        int i = NotificationScheduleSingleDayFragment.DEFAULT_DAY_INDEX;
        NotificationScheduleSingleDayFragment fragment = this.fragment;
        Calendar calendar = this.calendar;
        // The Calendar is changed even when the method later returns early, so the caller's
        // instance keeps the picked time in every case.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        boolean enabled = this.enabled;
        if (enabled) {
            // The selection is read when the time is set, not when the listener was made, so a day
            // picked in between is the one updated.
            DaySchedule selectedItem = fragment.selectedDay;
            if (selectedItem == null) {
                return;
            }
            DaySchedule.Day day = selectedItem.day;
            if (day != null) {
                NotificationSettingsViewModel viewModel = fragment.getViewModel();
                NotificationSettingsViewModel.snapToHalfHour(calendar);
                UpdateNotificationSettingsUseCase.Action.UpdateForDay action = new UpdateNotificationSettingsUseCase.Action.UpdateForDay(day, calendar, true);

                UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, action);
            }
        } else if (!enabled) {
            DaySchedule selectedItem = fragment.selectedDay;
            if (selectedItem == null) {
                return;
            }
            DaySchedule.Day day = selectedItem.day;
            if (day != null) {
                NotificationSettingsViewModel viewModel = fragment.getViewModel();
                NotificationSettingsViewModel.snapToHalfHour(calendar);
                UpdateNotificationSettingsUseCase.Action.UpdateForDay action = new UpdateNotificationSettingsUseCase.Action.UpdateForDay(day, calendar, false);

                UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, action);
            }
        }
    }
}
