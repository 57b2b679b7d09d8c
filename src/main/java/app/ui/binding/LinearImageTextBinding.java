/*
 * Groups an icon ImageView and a TextView under a LinearLayout root, all passed in by the caller.
 * getRoot returns the layout so the row can be attached as one unit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearImageTextBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView icon;

    public final TextView text;

    public LinearImageTextBinding(LinearLayout rootView, ImageView icon,
            TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
