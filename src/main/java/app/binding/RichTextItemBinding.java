/*
 * Binds a rich-text block row. inflate builds the layout, requires a tvMessage child and returns a
 * binding with viewType 5. getRoot maps each viewType to a cast of root, or of messageView for
 * type 1; types 0, 2 and 5 and unknown types go through getRootLayout's ConstraintLayout cast. The
 * three-argument inflate wraps the two-argument one and optionally attaches the result.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.alrilia.R;
import com.alrilia.feature.conversation.EmojiImageTextView;

public final class RichTextItemBinding implements ViewBinding {
    public final View messageView;
    public final int viewType;
    /**
     * Its class must match getRoot's cast for viewType, for example FrameLayout for 3, ImageView
     * for 4 and MaterialCardView for 6.
     */
    public final View root;

    public RichTextItemBinding(View root, View messageView, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.messageView = messageView;
    }

    /** The three-argument form adapters use; attachToParent adds the row to parent. */
    public static RichTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        RichTextItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since the row was built
            // detached.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static RichTextItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // Inflated with attachToRoot false, so view is the layout's own root and is not yet inside
        // root.
        View view = inflater.inflate(R.layout.view_holder_block_rich_text_item, root, false);
        EmojiImageTextView messageView = (EmojiImageTextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
        if (messageView == null) {
            String missingId;
            missingId = view.getResources().getResourceName(R.id.tvMessage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // Type 5 sends getRoot through getRootLayout, which relies on this view being a
            // ConstraintLayout.
            return new RichTextItemBinding((ConstraintLayout) view, messageView, 5);
        }
    }

    public final ConstraintLayout getRootLayout() {
        // All branches cast root to ConstraintLayout, so if root is another class, as getRoot's
        // casts for types 3, 4 and 6 imply, this throws ClassCastException.
        switch (viewType) {
            case 0:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 5:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return getRootLayout();
            case 1:
                // Type 1 is the only case that returns messageView instead of root.
                return (FragmentContainerView) messageView;
            case 2:
                return getRootLayout();
            case 3:
                return (FrameLayout) root;
            case 4:
                return (ImageView) root;
            case 5:
                return getRootLayout();
            case 6:
                return (MaterialCardView) root;
            default:
                return getRootLayout();
        }
    }
}
