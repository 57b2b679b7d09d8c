/*
 * Passes every value the picker callback a receives, untouched, to the ActionDispatcher function
 * given to the constructor, so selection handling lives in that dispatcher.
 */
package app.remind;

import com.google.android.material.datepicker.w_2;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

import app.attachments.ActionDispatcher;

import qo.Function1;

public final class DateSelectionListener implements w_2 {
    public final Function1 target;

    public DateSelectionListener(ActionDispatcher function1) {
        this.target = function1;
    }

    @Override
    public final void a(Object obj) {
        int dialogStable = TimeAndDatePickerDialog.$stable;
        this.target.invoke(obj);
    }
}
