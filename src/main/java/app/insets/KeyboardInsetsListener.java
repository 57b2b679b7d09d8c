package app.insets;

import android.view.View;

import basics.Unit;

import com.alrilia.core.util.KeyboardVisibilityCompat;

import functions.Function1;

import insets.InsetsChangeListener;
import insets.WindowInsetsState;

import runtime.Intrinsics;

/**
 * Passes keyboard visibility changes to the callback. Insets are returned unchanged, so later
 * handlers still see them.
 */
public final class KeyboardInsetsListener implements InsetsChangeListener {
    public final KeyboardVisibilityCompat keyboardVisibility;

    public KeyboardInsetsListener(KeyboardVisibilityCompat keyboardVisibilityCompat) {
        super();
        this.keyboardVisibility = keyboardVisibilityCompat;
    }

    @Override
    public final WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        KeyboardVisibilityCompat keyboardVisibilityCompat;
        boolean imeVisible;
        Intrinsics.f("this$0", keyboardVisibilityCompat = keyboardVisibility);
        Intrinsics.f("<anonymous parameter 0>", view);
        // Notifies the callback only when the visibility differs from the last seen one
        if (keyboardVisibilityCompat.wasKeyboardVisible == (imeVisible = insets.impl.isVisible(8)) ^ true) {
            Function1<Boolean, Unit> function1 = keyboardVisibilityCompat.onVisibilityChanged;
            if (imeVisible) {
                // keyboardVisible is set before the callback runs, so the callback reads the new
                // value.
                keyboardVisibilityCompat.keyboardVisible = true;
                function1.c(Boolean.TRUE);
            } else {
                keyboardVisibilityCompat.keyboardVisible = false;
                function1.c(Boolean.FALSE);
            }
        }
        // Stored on every call, changed or not, so the next call compares against this one.
        keyboardVisibilityCompat.wasKeyboardVisible = imeVisible;
        return insets;
    }
}
