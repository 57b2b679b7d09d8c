/*
 * Holds typed references to a ConstraintLayout row with an avatar image, an author name and
 * message text. The public constructor stores the views exactly as given, with no lookup or null
 * checks, so callers must locate them under the root first.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCallTempMessageBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivAvatar;

  public final @NonNull TextView tvAuthorName;

  public final @NonNull TextView tvMessageText;

  /**
   * tvAuthorName and tvMessageText are both TextViews, so passing them in swapped order compiles
   * but shows each text in the other's place.
   */
  public ItemCallTempMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvAuthorName, @NonNull TextView tvMessageText) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAuthorName = tvAuthorName;
    this.tvMessageText = tvMessageText;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
