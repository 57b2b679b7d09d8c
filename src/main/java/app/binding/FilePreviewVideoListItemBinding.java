/*
 * Inflates the video preview list item and gathers a media3 PlayerView, an error image, a preview
 * image, a progress bar and an overlay view under its FrameLayout root. bind finds the five
 * children by id in order and throws naming the first one missing, so a binding that is returned
 * has every field set. The player view can be reached through two fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class FilePreviewVideoListItemBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  /**
   * badgeView is looked up by the badgeView id, yet its type is PlayerView; videoView below is the
   * same object.
   */
  public final @NonNull PlayerView badgeView;

  public final @NonNull ImageView imageViewError;

  public final @NonNull ImageView imageViewPreview;

  public final @NonNull ProgressBar progressBar;

  /**
   * transparentOverlay is typed as a plain View, so any view class with that id is accepted.
   */
  public final @NonNull View transparentOverlay;

  /** The same view under the name the preview adapter reads. */
  public final @NonNull PlayerView videoView;

  private FilePreviewVideoListItemBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView badgeView, @NonNull ImageView imageViewError,
      @NonNull ImageView imageViewPreview, @NonNull ProgressBar progressBar,
      @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.imageViewError = imageViewError;
    this.imageViewPreview = imageViewPreview;
    this.progressBar = progressBar;
    this.transparentOverlay = transparentOverlay;
    this.videoView = badgeView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent adds the root to parent, so parent must not be null in that case.
   */
  public static @NonNull FilePreviewVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_preview_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FilePreviewVideoListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the absent view. For example,
    // a layout lacking progressBar passes three checks, and the message ends in the full resource
    // name for progressBar.
    int id;
    missingId: {
      id = R.id.badgeView;
      PlayerView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.imageViewError;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      return new FilePreviewVideoListItemBinding((FrameLayout) rootView, badgeView, imageViewError,
          imageViewPreview, progressBar, transparentOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
