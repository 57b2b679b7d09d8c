/*
 * Holds a radio group and a toolbar under a LinearLayout root; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class RadioToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    public final RadioGroup radioGroup;
    public final MaterialToolbar toolbar;
    /**
     * Stores each view as passed, without null checks, so a null argument shows up only when that
     * field is used.
     */
    public RadioToolbarBinding(
            LinearLayout root,
            RadioGroup radioGroup,
            MaterialToolbar toolbar
    ) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
