/*
 * Pairs a LinearLayout root with a primary and a secondary text view. The caller constructs it
 * directly from views it already holds; nothing is inflated or looked up by id here.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView primaryText;

  public final @NonNull TextView secondaryText;

  public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, int variant) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
