/*
 * Holds typed references to a FrameLayout root with a close icon and two TextViews, tvUserRequest
 * and tvView. The public constructor stores them as passed, with no lookup, so callers must find
 * them first.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCallNotificationExternalParticipantRequestBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ImageView ivClose;

  public final @NonNull TextView tvUserRequest;

  public final @NonNull TextView tvView;

  public ItemCallNotificationExternalParticipantRequestBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvUserRequest, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvUserRequest = tvUserRequest;
    this.tvView = tvView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
