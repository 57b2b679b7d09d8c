package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import k4.a_2;

/**
 * Root with one Material button; callers reach the button through its field, and a() gives the
 * root.
 */
public final class ButtonLayoutBinding implements a_2 {

    public final ConstraintLayout result;

    public final MaterialButton button;

    public ButtonLayoutBinding(
            ConstraintLayout result, MaterialButton button) {
        this.result = result;
        this.button = button;
    }

    @Override
    public final View a() {
        return result;
    }
}
