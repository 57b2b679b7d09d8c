/*
 * Inflates and binds a video preview layout over a FrameLayout root: a player view, a progress
 * bar, an error image, a preview image and a transparent overlay. inflate builds the view tree,
 * optionally attaches it to a parent, then hands the root to bind. bind resolves every child by id
 * and either builds the binding or throws for the first one missing. playerView is also exposed as
 * videoView.
 */
package app.ui.binding;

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

public final class VideoPreviewBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ImageView imageViewError;

  public final @NonNull PlayerView playerView;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull ImageView imageViewPreview;

  public final @NonNull View transparentOverlay;

  /** playerView again, under the name the preview adapter reads. */
  public final @NonNull PlayerView videoView;

  private VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewError,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar, @NonNull ImageView imageViewPreview,
      @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.imageViewError = imageViewError;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.imageViewPreview = imageViewPreview;
    this.transparentOverlay = transparentOverlay;
    this.videoView = playerView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout parameters generated
    // from that parent without being added to it. Adding happens separately below, and bind runs
    // in both cases.
    View root = inflater.inflate(R.layout.video_preview, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so bind only ever runs on a root that inflate produced from the video_preview layout.
   */
  private static @NonNull VideoPreviewBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.image_view_error;
      ImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image_view_preview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }
      // The overlay is looked up as a plain View, so any view type with that id passes the check.
      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }
      return new VideoPreviewBinding((FrameLayout) rootView, imageViewError, playerView,
          progressBar, imageViewPreview, transparentOverlay);
    }
    // The failure names the last id tried. That is the first missing view in the order error
    // image, player, progress bar, preview image, overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
