/*
 * Holds a button and a text label found under one constraint layout. The constructor stores the
 * three views exactly as given, and getRoot hands back that layout as the view to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ActionLabelBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final Button button;
    public final TextView label;

    public ActionLabelBinding(
            ConstraintLayout result, Button button, TextView label) {
        this.result = result;
        this.button = button;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
