package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Has the same shape as TextPairBinding: a TextView root plus one secondary TextView, both fixed
 * at construction.
 */
public final class TextPairAltBinding implements ViewBinding {
    public final TextView rootView;

    public final TextView secondaryText;

    public TextPairAltBinding(TextView rootView,
            TextView secondaryText) {
        this.rootView = rootView;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
