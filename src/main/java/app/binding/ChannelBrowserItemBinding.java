/*
 * Binds a channel-browser list row in two shapes told apart by viewType. Type 0 has an icon, a
 * text section and two text views; type 1 has a checkbox, an avatar status view and a nested
 * layout. inflate builds only the type 0 shape: it looks up each required child in turn and throws
 * with the resource name of the first missing id. getRoot returns the ConstraintLayout root for
 * either type.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ChannelBrowserItemBinding implements ViewBinding {
    public final int viewType;
    /**
     * A TextView in both shapes; the other child fields are typed View or ViewGroup because their
     * concrete class depends on viewType.
     */
    public final TextView descriptionView;
    public final View iconView;
    public final View nameView;
    public final ConstraintLayout root;
    public final ViewGroup textSection;

    public ChannelBrowserItemBinding(ConstraintLayout root, ImageView iconView, LinearLayout textSection, TextView descriptionView, TextView nameView) {
        viewType = 0;
        this.root = root;
        this.iconView = iconView;
        this.textSection = textSection;
        this.descriptionView = descriptionView;
        this.nameView = nameView;
    }

    /**
     * In this shape iconView holds the checkbox, textSection the avatar status view and nameView a
     * ConstraintLayout, so check viewType before casting these fields.
     */
    public ChannelBrowserItemBinding(ConstraintLayout root, CheckBox iconView, AvatarStatusView textSection, ConstraintLayout nameView, TextView descriptionView) {
        viewType = 1;
        this.root = root;
        this.iconView = iconView;
        this.textSection = textSection;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
    }

    // Factory method for RecyclerView adapters (attachToRoot = false)
    public static ChannelBrowserItemBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // attachToRoot false leaves the row detached so the RecyclerView can attach it itself;
        // parent only provides layout params.
        View view = inflater.inflate(R.layout.item_channel_browser, parent, false);
        // Set to the id of the first lookup that fails; children are checked in the order icon,
        // text section, description, name.
        int id;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIcon);
        if (iconView != null) {
            LinearLayout textSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.textSection);
            if (textSection != null) {
                TextView tvDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tvDescription);
                if (tvDescription != null) {
                    TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tvName);
                    if (tvName != null) {
                        // All four children were found, so the inflated root is cast to
                        // ConstraintLayout and the binding gets viewType 0.
                        return new ChannelBrowserItemBinding((ConstraintLayout) view, iconView, textSection, tvDescription, tvName);
                    }
                    id = R.id.tvName;
                } else {
                    id = R.id.tvDescription;
                }
            } else {
                id = R.id.textSection;
            }
        } else {
            id = R.id.imageViewIcon;
        }
        // Reached only when a child is missing; for example, a layout with the icon and text
        // section but no tvDescription arrives here with id set to R.id.tvDescription.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public final ConstraintLayout getRootLayout() {
        return root;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }
}
