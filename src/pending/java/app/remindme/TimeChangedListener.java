/*
 * Each time change in the picker hands the dialog's RemindMeViewModel, with the new hour and
 * minute, to an UpdateTimeJob given to f0_2.e in that view model's scope.
 */
package app.remindme;

import android.widget.TimePicker;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import shared.ViewModelScopes;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final TimeAndDatePickerDialog dialog;

    public TimeChangedListener(TimeAndDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The platform passes the hour in 24-hour form, 0 to 23, then the minute; both reach
     * UpdateTimeJob unchanged.
     */
    @Override // android.widget.TimePicker.OnTimeChangedListener
    public final void onTimeChanged(TimePicker timePicker, int i, int i2) {
        TimeAndDatePickerDialog dialog = this.dialog;
        RemindMeViewModel viewModel = dialog.getViewModel();
        f0_2.e(ViewModelScopes.scopeOf(viewModel), null, null, new UpdateTimeJob(viewModel, i, i2, null), 3);
    }
}
