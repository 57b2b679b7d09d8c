/*
 * Deferred restyle of the container's label: when run it applies a text appearance resource and
 * then a color, both captured at construction.
 */
package app.messageinput;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.databinding.EditTextContainerBinding;

import com.alrilia.feature.custom_views.EditTextContainerView;


public final class TextStyleRunnable implements Runnable {
    public final EditTextContainerView view;
    public final int textAppearance;
    public final int textColor;

    public TextStyleRunnable(EditTextContainerView editTextContainerView, int id, int color) {
        super();
        this.view = editTextContainerView;
        this.textAppearance = id;
        this.textColor = color;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.view, "this$0");
        EditTextContainerBinding binding = this.view.binding;
        // The appearance goes first because a style that defines a text color would otherwise
        // overwrite the explicit color set on the next line.
        binding.labelView.setTextAppearance(this.textAppearance);
        binding.labelView.setTextColor(this.textColor);
    }
}
