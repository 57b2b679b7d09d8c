/*
 * Wraps a GIF cell whose FrameLayout root contains one ImageView. Unlike the other bindings, the
 * root field is public and getRoot is typed as plain View. inflate does the lookup itself instead
 * of using a separate bind method, and it throws when the image view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

/**
 * One cell of the GIF grid: the GIF image inside a frame.
 */
public final class ItemGifBinding implements ViewBinding {

    /**
     * Public and mutable only in the sense of the referenced view; the reference itself is final.
     */
    public final FrameLayout rootView;

    public final ImageView ivGif;

    public ItemGifBinding(FrameLayout rootView, ImageView ivGif) {
        this.rootView = rootView;
        this.ivGif = ivGif;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemGifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is a layout-params hint; attaching happens next, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Searches below the inflated root; the root is attached to the parent before this check
        // runs.
        ImageView ivGif = ViewBindings.findChildViewById(root, R.id.ivGif);
        if (ivGif == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.ivGif));
        }
        // The cast requires the layout root to be a FrameLayout.
        return new ItemGifBinding((FrameLayout) root, ivGif);
    }
}
