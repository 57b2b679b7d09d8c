/*
 * Holds a title and a subtitle TextView under a LinearLayout root. getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextPairBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView title;

    public final TextView subtitle;

    /**
     * Title and subtitle are both TextView, so swapping the two arguments compiles without
     * complaint and silently exchanges which view each field points to.
     */
    public LinearTextPairBinding(LinearLayout rootView, TextView title,
            TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
