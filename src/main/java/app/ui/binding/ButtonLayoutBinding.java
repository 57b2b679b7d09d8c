/*
 * Pairs a constraint layout with one material button. The constructor only stores the two
 * references, and getRoot returns the layout, so it is the view that gets attached as the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final MaterialButton button;

    public ButtonLayoutBinding(
            ConstraintLayout result, MaterialButton button) {
        this.result = result;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
