/*
 * Binds a linear layout containing a radio group and a material toolbar. The constructor stores
 * the three views as given, and getRoot returns the linear layout, which callers attach as the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class RadioToolbarBinding implements ViewBinding {

    public final LinearLayout result;

    public final RadioGroup group;
    public final MaterialToolbar toolbar;

    public RadioToolbarBinding(
            LinearLayout result, RadioGroup group, MaterialToolbar toolbar) {
        this.result = result;
        this.group = group;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
