/*
 * Binds a constraint layout with an edit text, which is stored as editTextHint. The clear-text
 * icon is found inside the root rather than taken from the arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class EditInputBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final EditText editTextHint;

    /** The clear-text icon, looked up in the root; the search text watcher shows and hides it. */
    public final ImageView ivClearText;

    public EditInputBinding(
            ConstraintLayout result, EditText input, ImageView icon,
            TextView label) {
        this.result = result;
        this.editTextHint = input;
        // findViewById returns null when the layout has no child with that id, so ivClearText can
        // be null even though the constructor succeeds. result must be non-null, or this call
        // throws.
        this.ivClearText = result.findViewById(R.id.ivClearText);
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
