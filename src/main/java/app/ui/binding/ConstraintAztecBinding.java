/*
 * Bundles a ConstraintLayout root with an icon ImageView and an AztecText editor, all passed in
 * through the constructor. Screens attach the layout through getRoot and reach the child views
 * through the public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.azteceditor.AztecText;

public final class ConstraintAztecBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView icon;

    public final AztecText editor;

    /**
     * Each field is set once here and never reassigned; nothing checks the arguments for null, so
     * callers are responsible for supplying real views.
     */
    public ConstraintAztecBinding(ConstraintLayout rootView, ImageView icon,
            AztecText editor) {
        this.rootView = rootView;
        this.icon = icon;
        this.editor = editor;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
