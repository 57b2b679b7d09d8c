package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import k4.a_2;

/**
 * secondary is stored here, but a() never returns it.
 */
public final class ContainerSwitchBinding implements a_2 {

    public final int kind;
    public final ViewGroup container;
    public final ViewGroup secondary;

    public ContainerSwitchBinding(
            ViewGroup container, ViewGroup secondary, int kind) {
        this.kind = kind;
        this.container = container;
        this.secondary = secondary;
    }

    @Override
    public final View a() {
        // kind 0 holds a fragment container, any other kind a touch-propagating list
        return switch (kind) {
            // A container that does not match its kind throws ClassCastException when a() runs,
            // not at construction.
            case 0 -> (FragmentContainerView) container;
            default -> (RecyclerViewOnTouchPropagated) container;
        };
    }
}
