/*
 * Holds a status row's views inside a LinearLayout root: an emoji image, a header label and a
 * status label. The constructor stores them unchanged, and getRoot returns the row view to attach
 * wherever the row is shown while the three children are read directly.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StatusItemBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ImageView imageViewCustomStatusEmoji;

  public final @NonNull TextView textViewHeader;

  public final @NonNull TextView textViewStatus;

  public StatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCustomStatusEmoji, @NonNull TextView textViewHeader,
      @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.imageViewCustomStatusEmoji = imageViewCustomStatusEmoji;
    this.textViewHeader = textViewHeader;
    this.textViewStatus = textViewStatus;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
