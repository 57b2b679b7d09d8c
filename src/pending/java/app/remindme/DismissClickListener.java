/*
 * A click calls T0 on a TimeAndDatePickerDialog when kind is 0, or, for any other kind, passes a
 * FileResultsAdapter's section to its onSectionClick.
 */
package app.remindme;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.search.files.FileResultsAdapter;

import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                DialogFragment fragment = (TimeAndDatePickerDialog) obj;
                fragment.T0();
                return;
            }
            default: {
                FileResultsAdapter adapter = (FileResultsAdapter) obj;
                // section is read when the click happens, so it reflects the adapter's value at
                // that moment; a target of the wrong type throws ClassCastException.
                adapter.onSectionClick.invoke(adapter.section);
                return;
            }
        }
    }
}
