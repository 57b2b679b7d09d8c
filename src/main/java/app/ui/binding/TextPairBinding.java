package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The root view is itself a TextView. secondaryText is the only other view it holds.
 */
public final class TextPairBinding implements ViewBinding {
    public final TextView rootView;

    public final TextView secondaryText;

    /** The root text view under the name the delete sheet reads. */
    public final TextView textViewDelete;

    public TextPairBinding(TextView rootView,
            TextView secondaryText) {
        this.rootView = rootView;
        this.secondaryText = secondaryText;
        this.textViewDelete = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
