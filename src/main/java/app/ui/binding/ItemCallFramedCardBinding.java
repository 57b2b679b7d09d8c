/*
 * Holds typed references to a FrameLayout root, a CardView inside it and a text label. The public
 * constructor stores them exactly as passed, with no lookup or checks.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemCallFramedCardBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull CardView card;

  public final @NonNull TextView label;

  public ItemCallFramedCardBinding(@NonNull FrameLayout rootView, @NonNull CardView card,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.card = card;
    this.label = label;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }
}
