package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

/**
 * Only the root and the input are kept; a() returns the root, and the input is reached through its
 * field.
 */
public final class EditInputBinding implements a_2 {

    public final ConstraintLayout result;

    public final EditText input;

    public EditInputBinding(
            ConstraintLayout result, EditText input, ImageView icon,
            TextView label) {
        this.result = result;
        this.input = input;
    }

    @Override
    public final View a() {
        return result;
    }
}
