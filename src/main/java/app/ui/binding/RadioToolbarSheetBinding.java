/*
 * Binds a linear layout holding a radio group and a material toolbar, in the same shape as the
 * panel binding. The constructor keeps each reference unchanged, and getRoot returns the linear
 * layout that contains both children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class RadioToolbarSheetBinding implements ViewBinding {

    public final LinearLayout result;

    public final RadioGroup group;
    public final MaterialToolbar toolbar;

    public RadioToolbarSheetBinding(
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
