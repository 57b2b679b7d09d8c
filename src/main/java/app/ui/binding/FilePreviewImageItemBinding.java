/*
 * Inflates and binds a file preview list item: a failure image, a large-image preview and a
 * progress bar inside a frame layout. inflate looks up each child in turn and constructs the
 * binding only when all three are present. The constructor then stores each view under two names.
 * failure and imageFailure, preview and imagePreview, and progress and progressBar are each the
 * same object, so a change through one name is visible through the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.piasy.biv.view.BigImageView;
import com.alrilia.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilePreviewImageItemBinding implements ViewBinding {

    public final FrameLayout result;

    public final ImageView failure;
    public final BigImageView preview;
    public final ProgressBar progress;
    /** The same views under the names the preview adapter reads. */
    public final ImageView imageFailure;
    public final BigImageView imagePreview;
    public final ProgressBar progressBar;

    public FilePreviewImageItemBinding(
            FrameLayout result, ImageView failure, BigImageView preview,
            ProgressBar progress) {
        this.result = result;
        this.failure = failure;
        this.preview = preview;
        this.progress = progress;
        this.imageFailure = failure;
        this.imagePreview = preview;
        this.progressBar = progress;
    }

    /**
     * Passes false for attachToRoot, so the parent only supplies layout params and the caller adds
     * the view. Lookups run in a fixed order, failure, then preview, then progress bar, and id is
     * reassigned before each one. It therefore names the first child that is missing.
     */
    public static FilePreviewImageItemBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup) {
        final View rootView = inflater.inflate(R.layout.file_preview_image_list_item, viewGroup, false);
        int id = R.id.image_failure;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.image_preview;
            final BigImageView bigImageView = (BigImageView) ViewBindings.findChildViewById(rootView, id);
            if (bigImageView != null) {
                id = R.id.progress_bar;
                final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    // The root is cast to FrameLayout, so a layout with any other root type throws
                    // a ClassCastException here instead of the missing-view error.
                    return new FilePreviewImageItemBinding((FrameLayout) rootView, imageView, bigImageView, progressBar);
                }
            }
        }
        // Thrown as a NullPointerException carrying the resource name of the missing id. If the
        // preview is absent, for example, the progress bar is never searched for and the message
        // names the preview.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
