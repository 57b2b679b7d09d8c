/*
 * Holds the views of one image or video tile inside a CardView root: the picture, the media
 * layout, a duration layout with its text, and the selection circle text. It is built only from
 * views passed to its public constructor and does no lookup of its own.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AttachImageOrVideoItemBinding implements ViewBinding {
  private final @NonNull CardView rootView;

  public final @NonNull ImageView ivImage;

  public final @NonNull ConstraintLayout layoutMedia;

  public final @NonNull ConstraintLayout layoutVideoTime;

  public final @NonNull TextView tvSelectCircle;

  public final @NonNull TextView tvVideoDuration;

  public AttachImageOrVideoItemBinding(@NonNull CardView rootView, @NonNull ImageView ivImage,
      @NonNull ConstraintLayout layoutMedia, @NonNull ConstraintLayout layoutVideoTime,
      @NonNull TextView tvSelectCircle, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutMedia = layoutMedia;
    this.layoutVideoTime = layoutVideoTime;
    this.tvSelectCircle = tvSelectCircle;
    this.tvVideoDuration = tvVideoDuration;
  }

  /**
   * Returns the CardView passed to the constructor as the tile's root.
   */
  @Override
  public @NonNull CardView getRoot() {
    return rootView;
  }
}
