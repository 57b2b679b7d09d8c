/*
 * Applies a time picked in a dialog to the global notification schedule. The hour and minute are
 * written into the captured calendar, which then goes through roundToThirtyMinutes. The enabled
 * flag fixed at construction chooses whether the calendar becomes the GlobalBefore or the
 * GlobalAfter parameter of the update use case, whose result is ignored.
 */
package app.notifications;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.NoWhenBranchMatchedException;
import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;

import app.interactor.UseCase;

import java.util.Calendar;

public final class NotificationsTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * The calendar is mutated in place on each callback, so the caller's instance sees the picked
     * time as well.
     */
    public final Calendar calendar;
    public final boolean enabled;
    public final NotificationsScheduleFragment fragment;

    public NotificationsTimeSetListener(NotificationsScheduleFragment notificationsScheduleFragment, Calendar calendar, boolean enabled) {
        this.calendar = calendar;
        this.enabled = enabled;
        this.fragment = notificationsScheduleFragment;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        int defaultIndex = NotificationsScheduleFragment.defaultIndex;
        Calendar calendar = this.calendar;
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. A pick of 14 and 7 sets 14:07 and leaves
        // the date and seconds as they were.
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        boolean enabled = this.enabled;
        NotificationsScheduleFragment notificationsScheduleFragment = this.fragment;
        // true sends GlobalBefore and false sends GlobalAfter. Both paths round before wrapping.
        if (enabled) {
            NotificationSettingsViewModel viewModel = notificationsScheduleFragment.getViewModel();
            NotificationSettingsViewModel.roundToThirtyMinutes(calendar);
            UpdateNotificationSettingsUseCase.Params.GlobalBefore globalBefore = new UpdateNotificationSettingsUseCase.Params.GlobalBefore(calendar);
            UseCase.invokeIgnoringResult(viewModel.updateNotificationSettingsUseCase, globalBefore);
            return;
        }
        if (!enabled) {
            NotificationSettingsViewModel viewModel2 = notificationsScheduleFragment.getViewModel();
            NotificationSettingsViewModel.roundToThirtyMinutes(calendar);
            UpdateNotificationSettingsUseCase.Params.GlobalAfter globalAfter = new UpdateNotificationSettingsUseCase.Params.GlobalAfter(calendar);
            UseCase.invokeIgnoringResult(viewModel2.updateNotificationSettingsUseCase, globalAfter);
            return;
        }
        // Cannot be reached, because the two checks above cover both boolean values.
        throw new NoWhenBranchMatchedException();
    }
}
