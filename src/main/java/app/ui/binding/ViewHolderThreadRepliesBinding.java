/*
 * Holds the views of a thread-replies row: a touch-propagating constraint layout root, a recycler
 * of reply avatars and the replies-count text. The constructor sets every reference once and all
 * of them are final; getRoot hands back the root it was given.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.ConstraintLayoutOnTouchPropagated;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

public final class ViewHolderThreadRepliesBinding implements ViewBinding {
  private final @NonNull ConstraintLayoutOnTouchPropagated rootView;

  public final @NonNull RecyclerViewOnTouchPropagated rvAvatars;

  public final @NonNull TextView tvRepliesCount;

  /** rvAvatars again, under the name the reply-list holder reads. */
  public final @NonNull RecyclerViewOnTouchPropagated avatars;

  public ViewHolderThreadRepliesBinding(@NonNull ConstraintLayoutOnTouchPropagated rootView,
      @NonNull RecyclerViewOnTouchPropagated rvAvatars, @NonNull TextView tvRepliesCount) {
    this.rootView = rootView;
    this.rvAvatars = rvAvatars;
    this.tvRepliesCount = tvRepliesCount;
    // Both fields point to one RecyclerView instance, so an adapter or layout change made through
    // either name shows in the other.
    this.avatars = rvAvatars;
  }

  @Override
  public @NonNull ConstraintLayoutOnTouchPropagated getRoot() {
    return rootView;
  }
}
