/*
 * Holds two text views and a viewType, with the first text view serving as the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final int viewType;

    /**
     * text1 becomes primaryText and text2 becomes secondaryText.
     */
    public TwoTextBinding(
            TextView text1,
            TextView text2,
            int viewType
    ) {
        this.viewType = viewType;
        this.primaryText = text1;
        this.secondaryText = text2;
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            default:
                // With no other branch, every viewType returns primaryText, so the binding has no
                // separate container.
                return primaryText;
        }
    }
}
