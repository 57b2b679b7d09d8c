package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import androidx.viewbinding.ViewBinding;

/**
 * secondary is stored here, but a() never returns it.
 */
public final class ContainerSwitchBinding implements ViewBinding {

    public final int kind;
    public final ViewGroup container;
    public final ViewGroup secondary;
    /** The same view under the name the saved-items listener reads. */
    public final ViewGroup fragmentContainer;

    public ContainerSwitchBinding(
            ViewGroup container, ViewGroup secondary, int kind) {
        this.kind = kind;
        this.container = container;
        this.secondary = secondary;
        this.fragmentContainer = secondary;
    }

    @Override
    public final View getRoot() {
        // kind 0 holds a fragment container, any other kind a touch-propagating list
        return switch (kind) {
            // A container that does not match its kind throws ClassCastException when a() runs,
            // not at construction.
            case 0 -> (FragmentContainerView) container;
            default -> (RecyclerViewOnTouchPropagated) container;
        };
    }
}
