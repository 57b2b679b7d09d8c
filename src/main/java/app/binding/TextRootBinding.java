/*
 * Pairs a ConstraintLayout root with one TextView, stored from the constructor arguments without
 * any lookup.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextRootBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView textView;

  public TextRootBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
