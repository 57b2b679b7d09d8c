/*
 * Holds two TextViews, with primaryText as the root. secondaryText is reachable only through its
 * field and is never returned by getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public TwoTextBinding2(@NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return primaryText;
  }
}
