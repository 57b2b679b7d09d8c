/*
 * Adapts the x_2 interface to a Callback: every call to a hands its argument, unchanged, to the
 * callback stored at construction.
 */
package app.remindme;

import com.google.android.material.datepicker.x_2;

import functions.Callback;

public final class SelectionChangeListener implements x_2 {
    public final Callback callback;

    public SelectionChangeListener(DateSelectionCallback callback) {
        this.callback = callback;
    }

    @Override // com.google.android.material.datepicker.x_2
    public final void a(Object obj) {
        Callback callback = this.callback;
        callback.invoke(obj);
    }
}
