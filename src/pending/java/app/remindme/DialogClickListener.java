/*
 * Routes a click either to confirming the reminder dialog's picked date and time or to opening a
 * file search result, depending on kind.
 */
package app.remindme;

import android.view.View;

import androidx.compose.ui.platform.f0_2;
import androidx.compose.ui.platform.j0_2;

import app.search.files.FileResultsAdapter;
import app.search.model.FileResult;
import app.binding.TimeAndDatePickerBinding;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;
import com.alrilia.feature.conversation.remind_me.dialog.SendEventJob;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import java.util.Calendar;

import shared.ViewModelScopes;

/**
 * kind picks the behaviour and fixes what target and owner must be. Kind 0 takes a
 * TimeAndDatePickerBinding and a TimeAndDatePickerDialog; any other kind takes a FileResultViewHolder and
 * a FileResultsAdapter. Any mismatch throws ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.owner = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                // Confirms the selected date and time if the view model accepts it.
                TimeAndDatePickerBinding binding = (TimeAndDatePickerBinding) obj2;
                TimeAndDatePickerDialog dialog = (TimeAndDatePickerDialog) obj;
                binding.timePicker.clearFocus();
                binding.datePicker.clearFocus();
                RemindMeViewModel viewModel = dialog.getViewModel();
                // When the selection is invalid, nothing is sent and the click has no further
                // effect here.
                if (viewModel.isSelectionValid()) {
                    // The selected calendar's epoch millis and the view model's timeZone go
                    // through j0_2.p, and that long becomes the CustomTimeSelected payload.
                    long time = j0_2.p(((Calendar) viewModel.selectedCalendar.getValue()).getTimeInMillis(), viewModel.timeZone);
                    RemindMeViewModel.Event.CustomTimeSelected event = new RemindMeViewModel.Event.CustomTimeSelected(time);
                    // The event is wrapped in a SendEventJob and handed to f0_2.e together with
                    // the view model's scope.
                    f0_2.e(ViewModelScopes.scopeOf(viewModel), null, null, new SendEventJob(viewModel, event, null), 3);
                }
                return;
            }
            default: {
                // Casts depend on kind alone, so a listener built with the wrong pair fails at the
                // first click rather than at construction.
                FileResultsAdapter.FileResultViewHolder holder = (FileResultsAdapter.FileResultViewHolder) obj2;
                FileResultsAdapter adapter = (FileResultsAdapter) obj;
                FileResult item = holder.item;
                // A holder with no bound item ignores the click; otherwise the adapter's
                // onItemClick receives the item.
                if (item != null) {
                    adapter.onItemClick.invoke(item);
                }
                return;
            }
        }
    }
}
