/*
 * Holds one emoji reaction chip under a ConstraintLayout root: an inner container, an ImageView
 * and a TextView for the emoji, and a count label. The container is a separate field from the
 * root, so layout changes must keep both references pointing at the intended views.
 */
package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MessageEmojiListItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout container;

  public final @NonNull ImageView ivEmoji;

  public final @NonNull TextView tvCount;

  public final @NonNull TextView tvEmoji;

  public MessageEmojiListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivEmoji, @NonNull TextView tvCount,
      @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.container = container;
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
    this.tvEmoji = tvEmoji;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
