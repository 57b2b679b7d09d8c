/*
 * Pushes each date picked in a DatePicker to the RemindMeViewModel of the owning
 * TimeAndDatePickerDialog by starting a coroutine in the view model's scope with the year, month
 * and day.
 */
package app.remind;

import android.widget.DatePicker;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import ep.BuildersKt;

import app.users.CommonUtils;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    public final TimeAndDatePickerDialog dialog;

    public DateChangedListener(TimeAndDatePickerDialog timeAndDatePickerDialog) {
        this.dialog = timeAndDatePickerDialog;
    }

    @Override
    public final void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        int dialogStable = TimeAndDatePickerDialog.$stable;
        RemindMeViewModel viewModel = this.dialog.getViewModel();
        // A new coroutine starts on every change; DatePicker months run from 0 for January to 11.
        BuildersKt.p(CommonUtils.viewModelScope(viewModel), null, null,
                new TimeAndDatePickerDialog$setDatePicker$date_changed_listener$1(viewModel, year, monthOfYear, dayOfMonth, null), 3);
    }
}
