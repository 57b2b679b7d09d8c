/*
 * Wraps a single MaterialCardView, which is both the only field and the view getRoot returns. No
 * child views are held.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
  public final @NonNull MaterialCardView rootView;

  public CardBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
