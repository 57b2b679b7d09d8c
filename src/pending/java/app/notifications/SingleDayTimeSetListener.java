/*
 * Applies a time picked in a dialog to one day of the notification schedule. The hour and minute
 * go into the captured calendar. If the fragment has a day schedule with a day set, the calendar
 * is passed through roundToThirtyMinutes and sent as a ForDay update. The enabled flag is passed
 * through as ForDay's boolean, and the result of the use case is ignored.
 */
package app.notifications;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.NoWhenBranchMatchedException;
import com.alrilia.feature.settings.DaySchedule;
import com.alrilia.feature.settings.NotificationScheduleSingleDayFragment;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;

import app.interactor.UseCase;

import java.util.Calendar;

public final class SingleDayTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final boolean enabled;
    public final NotificationScheduleSingleDayFragment fragment;

    public SingleDayTimeSetListener(NotificationScheduleSingleDayFragment notificationScheduleSingleDayFragment, Calendar calendar, boolean enabled) {
        this.calendar = calendar;
        this.enabled = enabled;
        this.fragment = notificationScheduleSingleDayFragment;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int defaultId = NotificationScheduleSingleDayFragment.DEFAULT_ID;
        Calendar calendar = this.calendar;
        // HOUR_OF_DAY and MINUTE are written even when the update is skipped below, so the
        // calendar still changes.
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        boolean enabled = this.enabled;
        NotificationScheduleSingleDayFragment notificationScheduleSingleDayFragment = this.fragment;
        // The two branches differ only in the boolean given to ForDay: true here and false in the
        // second.
        if (enabled) {
            DaySchedule daySchedule = notificationScheduleSingleDayFragment.daySchedule;
            // A null schedule or a null day drops the pick silently, with no rounding and no
            // update.
            if (daySchedule != null) {
                DaySchedule.Day day = daySchedule.day;
                if (day != null) {
                    // The day is read from the fragment at the moment the time is set, not when
                    // the listener was created.
                    NotificationSettingsViewModel viewModel = notificationScheduleSingleDayFragment.getViewModel();
                    NotificationSettingsViewModel.roundToThirtyMinutes(calendar);
                    UpdateNotificationSettingsUseCase.Params.ForDay forDay = new UpdateNotificationSettingsUseCase.Params.ForDay(day, calendar, true);
                    UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, forDay);
                    return;
                }
                return;
            }
            return;
        }
        if (!enabled) {
            DaySchedule daySchedule2 = notificationScheduleSingleDayFragment.daySchedule;
            if (daySchedule2 != null) {
                DaySchedule.Day day2 = daySchedule2.day;
                if (day2 != null) {
                    NotificationSettingsViewModel viewModel2 = notificationScheduleSingleDayFragment.getViewModel();
                    NotificationSettingsViewModel.roundToThirtyMinutes(calendar);
                    UpdateNotificationSettingsUseCase.Params.ForDay forDay2 = new UpdateNotificationSettingsUseCase.Params.ForDay(day2, calendar, false);
                    UseCase.invokeIgnoringResult(viewModel2.updateNotificationSettingsUseCase, forDay2);
                    return;
                }
                return;
            }
            return;
        }
        // Cannot be reached, because the enabled and not-enabled checks cover every boolean value.
        throw new NoWhenBranchMatchedException();
    }
}
