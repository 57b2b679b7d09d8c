/*
 * Binds a linear layout with a radio group and a material toolbar, using the same fields and
 * constructor order as the other radio toolbar bindings here. getRoot returns the linear layout
 * rather than either child view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class RadioToolbarPanelBinding implements ViewBinding {

    public final LinearLayout result;

    public final RadioGroup group;
    public final MaterialToolbar toolbar;

    public RadioToolbarPanelBinding(
            LinearLayout result, RadioGroup group,
            MaterialToolbar toolbar) {
        this.result = result;
        this.group = group;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
