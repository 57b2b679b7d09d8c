/*
 * Holds the views of a notification banner, handed in already found, and exposes three of them a
 * second time under other names.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ContainerImageBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ImageView ivClose;

  public final @NonNull CardView notificationBackground;

  public final @NonNull TextView tvUserRequest;

  public final @NonNull TextView tvView;

  /** The same views under the names the call-notification holder and adapter read. */
  public final @NonNull FrameLayout container;

  /**
   * divider holds a TextView, the same object as tvView, not a separate view.
   */
  public final @NonNull TextView divider;

  public final @NonNull ImageView iconImage;

  public ContainerImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull CardView notificationBackground, @NonNull TextView tvUserRequest,
      @NonNull TextView tvView, int variant) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.notificationBackground = notificationBackground;
    this.tvUserRequest = tvUserRequest;
    this.tvView = tvView;
    // container is the root, divider is tvView and iconImage is ivClose, so changes made through
    // an alias show on the same view that is read by its first name.
    this.container = rootView;
    this.divider = tvView;
    this.iconImage = ivClose;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
