/*
 * Binds the block-actions row layout. inflate builds the row, looks up the child list with id
 * rvBlockElements and stores it with the row's root under view type 2. getRoot and
 * getContainerLayout choose how to cast the stored container from viewType: type 0 expects a
 * FragmentContainerView and every other type a ConstraintLayout. The three-argument inflate wraps
 * the two-argument one, so a missing child fails the same way in both.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

public final class BlockActionsItemBinding implements ViewBinding {
    /**
     * The row's inner list when built by inflate; callers of the public constructor may store any
     * view here.
     */
    public final View contentView;
    public final ViewGroup container;
    /**
     * Chooses which cast getRoot applies to container; inflate always passes 2.
     */
    public final int viewType;

    public BlockActionsItemBinding(int viewType, View contentView, ViewGroup container) {
        this.viewType = viewType;
        this.container = container;
        this.contentView = contentView;
    }

    /** The three-argument form adapters use; attachToParent adds the row to parent. */
    public static BlockActionsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        BlockActionsItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // The row was inflated with attachToRoot false, so it is added here by hand; parent
            // must be non-null whenever attachToParent is true.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static BlockActionsItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        View view;
        // With attachToRoot false the returned view is the layout's own root, not root, and root
        // only supplies layout params.
        view = inflater.inflate(R.layout.view_holder_block_actions_item, root, false);
        RecyclerViewOnTouchPropagated elementsView = (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(view, R.id.rvBlockElements);
        // A layout without the list fails at once, with the resource name in the message, instead
        // of returning a binding that holds a null field.
        if (elementsView == null) {
            String missingId;
            missingId = view.getResources().getResourceName(R.id.rvBlockElements);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to ConstraintLayout, so a layout whose root is another class throws
        // ClassCastException here.
        return new BlockActionsItemBinding(2, elementsView, (ConstraintLayout) view);
    }

    public final ConstraintLayout getContainerLayout() {
        // Every branch casts to ConstraintLayout, so a container of any other class throws
        // ClassCastException whatever viewType is.
        switch (viewType) {
            case 1:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        // Type 0 returns the container as a FragmentContainerView; every other type, unknown ones
        // included, goes through getContainerLayout.
        switch (viewType) {
            case 0:
                return (FragmentContainerView) container;
            case 1:
                return getContainerLayout();
            case 2:
                return getContainerLayout();
            default:
                return getContainerLayout();
        }
    }
}
