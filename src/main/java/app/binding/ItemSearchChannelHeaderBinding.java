/*
 * Holds a ConstraintLayout root with a create-channel TextView, a divider View and a count
 * TextView. Instances come only from the public constructor, with views supplied by the caller and
 * no lookup or null check.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchChannelHeaderBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView btnCreateChannel;

  public final @NonNull View divider;

  public final @NonNull TextView tvCount;

  /**
   * Stores the three child references and the root; the int argument is not kept in any field.
   */
  public ItemSearchChannelHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreateChannel, @NonNull View divider, @NonNull TextView tvCount,
      int variant) {
    this.rootView = rootView;
    this.btnCreateChannel = btnCreateChannel;
    this.divider = divider;
    this.tvCount = tvCount;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
