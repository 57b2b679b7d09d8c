/*
 * Binds an input-style row in three shapes, and each constructor fixes viewType. Type 0 has two
 * images and a label, type 1 a recycler list, a label and a second text, and type 2 a label, a
 * text and a suffix edit field. firstView and secondView are typed View because their class
 * changes with the shape, so check viewType before casting them. getRoot returns the
 * ConstraintLayout root for every shape.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.SuffixEditTextView;

public final class InputRowBinding implements ViewBinding {
    public final View firstView;
    public final View secondView;
    public final TextView labelText;
    public final ConstraintLayout root;
    public final int viewType;

    /**
     * Type 0: both image slots are filled and the label is passed last.
     */
    public InputRowBinding(
            ConstraintLayout root,
            ImageView firstView,
            ImageView secondView,
            TextView labelText
    ) {
        this.viewType = 0;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.labelText = labelText;
    }

    /**
     * Type 1: the label comes third, before the second text view; with two adjacent TextView
     * parameters a swapped call still compiles.
     */
    public InputRowBinding(
            ConstraintLayout root,
            RecyclerView firstView,
            TextView labelText,
            TextView secondView
    ) {
        this.viewType = 1;
        this.root = root;
        this.firstView = firstView;
        this.labelText = labelText;
        this.secondView = secondView;
    }

    /**
     * Type 2: the label comes right after root, and the suffix edit field fills secondView.
     */
    public InputRowBinding(
            ConstraintLayout root,
            TextView labelText,
            TextView firstView,
            SuffixEditTextView secondView
    ) {
        this.viewType = 2;
        this.root = root;
        this.firstView = firstView;
        this.labelText = labelText;
        this.secondView = secondView;
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            default:
                return root;
        }
    }
}
