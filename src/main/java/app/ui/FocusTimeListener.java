package app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Ref;

public final class FocusTimeListener implements View.OnFocusChangeListener {
    public final Ref.LongRef timeFocus;
    public final EditText editText;

    public FocusTimeListener(Ref.LongRef timeFocus, AppCompatEditText editText) {
        this.timeFocus = timeFocus;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        long currentTime = System.currentTimeMillis();
        // timeFocus.element holds the time of the last focus gain recorded here.
        long diff = currentTime - timeFocus.element;
        if (hasFocus) {
            // A gain within 300 ms keeps the earlier time, so the window counts from the first
            // gain.
            if (diff > 300L) {
                timeFocus.element = currentTime;
            }
        } else if (diff <= 300L) {
            // Focus was lost within 300 ms of being gained.
            // It is taken back once the current event is done.
            editText.post(() -> editText.requestFocus());
        }
    }
}
