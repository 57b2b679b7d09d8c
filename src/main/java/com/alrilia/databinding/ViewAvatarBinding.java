/*
 * Holds direct references to an avatar layout's views under a ConstraintLayout root. The caller
 * passes in the card, the image, the status image and the text view. The selection ring is instead
 * found by id under the root when the binding is built.
 */
package com.alrilia.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewAvatarBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialCardView imageCardView;

  public final @NonNull ImageView imageViewAvatar;

  public final @NonNull ImageView status;

  public final @NonNull AppCompatTextView textViewAvatar;

  /** The ring around a selected avatar (the active workspace in the drawer). */
  public final @NonNull View selectedRing;

  public ViewAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView imageCardView, @NonNull ImageView imageViewAvatar,
      @NonNull ImageView status, @NonNull AppCompatTextView textViewAvatar) {
    this.rootView = rootView;
    this.imageCardView = imageCardView;
    this.imageViewAvatar = imageViewAvatar;
    this.status = status;
    this.textViewAvatar = textViewAvatar;
    // The ring is searched for in rootView's subtree, so the root must already contain a view with
    // this id when the constructor runs.
    this.selectedRing = rootView.findViewById(R.id.selectedRing);
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
