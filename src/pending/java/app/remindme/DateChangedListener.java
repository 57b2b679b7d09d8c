/*
 * Each date change in the picker hands the dialog's RemindMeViewModel, with the new date, to an
 * UpdateDateJob given to f0_2.e in that view model's scope.
 */
package app.remindme;

import android.widget.DatePicker;

import androidx.compose.ui.platform.f0_2;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import shared.ViewModelScopes;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    public final TimeAndDatePickerDialog dialog;

    public DateChangedListener(TimeAndDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The platform passes year, zero-based month and day of month in that order, and they reach
     * UpdateDateJob unchanged.
     */
    @Override // android.widget.DatePicker.OnDateChangedListener
    public final void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
        TimeAndDatePickerDialog dialog = this.dialog;
        RemindMeViewModel viewModel = dialog.getViewModel();
        f0_2.e(ViewModelScopes.scopeOf(viewModel), null, null, new UpdateDateJob(viewModel, i, i2, i3, null), 3);
    }
}
