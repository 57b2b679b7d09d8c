/*
 * Binds a constraint layout with a label and a suffix edit text view, and getRoot returns the
 * layout. The label comes before the input in the constructor, and their types differ, so swapped
 * arguments do not compile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.SuffixEditTextView;

import androidx.viewbinding.ViewBinding;

public final class SuffixInputBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final TextView label;
    public final SuffixEditTextView input;

    public SuffixInputBinding(
            ConstraintLayout result, TextView label, SuffixEditTextView input) {
        this.result = result;
        this.label = label;
        this.input = input;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
