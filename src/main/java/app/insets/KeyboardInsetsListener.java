/*
 * Turns window-inset updates into keyboard show/hide events: each pass reads IME visibility and,
 * when it differs from the value stored by the previous pass, sets keyboardVisible and invokes the
 * onVisibilityChanged callback with the new state.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.alrilia.core.util.KeyboardVisibilityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Shared state that holds the last-seen flag, the current flag and the callback; this listener
     * writes the flags on inset passes.
     */
    public final KeyboardVisibilityCompat keyboardVisibility;

    public KeyboardInsetsListener(KeyboardVisibilityCompat keyboardVisibilityCompat) {
        super();
        this.keyboardVisibility = keyboardVisibilityCompat;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        KeyboardVisibilityCompat keyboardVisibilityCompat;
        boolean imeVisible;
        Intrinsics.checkNotNullParameter(keyboardVisibilityCompat = keyboardVisibility, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // Notifies the callback only when the visibility differs from the last seen one
        if (keyboardVisibilityCompat.wasKeyboardVisible == (imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())) ^ true) {
            Function1<Boolean, Unit> function1 = keyboardVisibilityCompat.getOnVisibilityChanged();
            if (imeVisible) {
                keyboardVisibilityCompat.keyboardVisible = true;
                function1.invoke(Boolean.TRUE);
            } else {
                keyboardVisibilityCompat.keyboardVisible = false;
                function1.invoke(Boolean.FALSE);
            }
        }
        // Stored on every pass so the next one compares against the latest state; false then true
        // fires the callback once, and a repeated true fires nothing.
        keyboardVisibilityCompat.wasKeyboardVisible = imeVisible;
        // The insets are returned unchanged rather than consumed.
        return insets;
    }
}
