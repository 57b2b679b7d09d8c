/*
 * Wraps an already built MaterialCardView as a ViewBinding whose root is that same card, so
 * getRoot hands the card straight back.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class CardViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  public CardViewBinding(@NonNull MaterialCardView cardView) {
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return cardView;
  }
}
