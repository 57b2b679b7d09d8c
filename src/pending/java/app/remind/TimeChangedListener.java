/*
 * Pushes each hour and minute set in a TimePicker to the RemindMeViewModel of the owning
 * TimeAndDatePickerDialog by starting a coroutine in the view model's scope.
 */
package app.remind;

import android.widget.TimePicker;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import ep.BuildersKt;

import app.users.CommonUtils;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final TimeAndDatePickerDialog dialog;

    public TimeChangedListener(TimeAndDatePickerDialog timeAndDatePickerDialog) {
        this.dialog = timeAndDatePickerDialog;
    }

    @Override
    public final void onTimeChanged(TimePicker picker, int hour, int minute) {
        int dialogStable = TimeAndDatePickerDialog.$stable;
        RemindMeViewModel viewModel = this.dialog.getViewModel();
        // Each change launches its own coroutine; the hour arrives in 24-hour form, from 0 to 23.
        BuildersKt.p(CommonUtils.viewModelScope(viewModel), null, null,
                new TimeAndDatePickerDialog$setTimePicker$time_changed_listener$1(viewModel, hour, minute, null), 3);
    }
}
