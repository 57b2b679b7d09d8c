/*
 * Inflates and binds a link preview item that shows an avatar, a preview image, a list of shared
 * files and four text views. inflate walks the children in a fixed order and builds the binding
 * only once every one is found. Three of them, a barrier, a full-message text view and a vertical
 * line image, are checked but kept in no field. The constructor itself only stores the eight views
 * it is given, in its parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkPreviewFilesBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final AvatarStatusView avatar;
    public final ImageView image;
    public final RecyclerView list;
    public final TextView description;
    public final TextView footer;
    public final TextView provider;
    public final TextView title;

    public LinkPreviewFilesBinding(
            ConstraintLayout result, AvatarStatusView avatar,
            ImageView image, RecyclerView list, TextView description,
            TextView footer, TextView provider, TextView title) {
        this.result = result;
        this.avatar = avatar;
        this.image = image;
        this.list = list;
        this.description = description;
        this.footer = footer;
        this.provider = provider;
        this.title = title;
    }

    public static LinkPreviewFilesBinding inflate(final LayoutInflater inflater, final RecyclerView parent) {
        // Inflates without attaching to the parent, since a recycler view adds item views itself;
        // the parent only supplies layout params.
        final View rootView = inflater.inflate(R.layout.view_holder_link_preview_files, parent, false);
        // every required child must be present; id tracks the one being checked for the error message
        int id = R.id.barrier;
        // The barrier is checked first, and its lookup result is only compared with null and then
        // dropped.
        if (((Barrier) ViewBindings.findChildViewById(rootView, id)) != null) {
            id = R.id.ivIcon;
            final AvatarStatusView avatarStatusView = (AvatarStatusView) ViewBindings.findChildViewById(rootView, id);
            if (avatarStatusView != null) {
                id = R.id.ivPreviewImage;
                final ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.rvSharedMessageFiles;
                    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.tvDescription;
                        final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = R.id.tvFooter;
                            final TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                id = R.id.tvProvider;
                                final TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView3 != null) {
                                    id = R.id.tvTitle;
                                    final TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textView4 != null) {
                                        id = R.id.tvViewFullMessage;
                                        // The full-message label here and the vertical line below
                                        // are required but not stored, so a layout missing either
                                        // still fails even though no field needs it.
                                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                            id = R.id.vLineVertical;
                                            if (((ImageView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                                // Arguments follow the constructor's order: avatar,
                                                // image, list, then description, footer, provider
                                                // and title. The four text views share a type, so
                                                // this order alone decides which field holds which
                                                // view. The root is cast to ConstraintLayout, so a
                                                // different root type throws a ClassCastException.
                                                return new LinkPreviewFilesBinding((ConstraintLayout) rootView, avatarStatusView, imageView, recyclerView, textView, textView2, textView3, textView4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check, with id left at the view that was missing. For example,
        // if the title is found but the full-message label is not, id holds the label's id and the
        // message names it, while the vertical line is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
