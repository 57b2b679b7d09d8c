/*
 * Binds a constraint layout containing a recycler view and a custom text input view. The
 * constructor stores the three references in the given order, list before input, and getRoot
 * returns the layout as the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.feature.calls.custom.text_input.TextInputView;

import androidx.viewbinding.ViewBinding;

public final class TextInputListBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final RecyclerView list;
    public final TextInputView input;

    public TextInputListBinding(
            ConstraintLayout result, RecyclerView list,
            TextInputView input) {
        this.result = result;
        this.list = list;
        this.input = input;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
