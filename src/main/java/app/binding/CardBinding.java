/*
 * Holds the views of several card layouts in one type, with variant telling them apart; the fields
 * are typed View so each layout can put a different widget in the same slot. The general
 * constructor takes variant from the caller, one constructor fixes 0 and the card constructor
 * fixes 3.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final TextView primary;

  public final View third;

  public final View accent;

  public final View secondary;

  public CardBinding(ConstraintLayout rootView, ConstraintLayout secondary, View accent,
      TextView primary, TextView third, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.primary = primary;
    this.third = third;

    this.secondary = secondary;
    this.accent = accent;
  }

  @Override
  public View getRoot() {
    // Variants 0 to 2 answer with rootView; any other value returns third cast to
    // MaterialCardView, so for those third must hold a card view.
    switch (variant) {
      case 0:
      case 1:
      case 2:
        return rootView;
      default:
        // This layout is rooted at the card view.
        return (MaterialCardView) third;
    }
  }

  public CardBinding(ConstraintLayout rootView, TextView primary, TextView third,
      EditText accent, TextView secondary) {
    this.variant = 0;
    this.rootView = rootView;
    this.primary = primary;
    this.third = third;
    this.accent = accent;
    this.secondary = secondary;
  }

  /**
   * Here third is the outer card and rootView a ConstraintLayout inside it, which is why getRoot
   * does not return rootView for variant 3.
   */
  public CardBinding(MaterialCardView third, ConstraintLayout rootView, ProgressBar secondary,
      TextView primary, ImageView accent) {
    this.variant = 3;
    this.third = third;
    this.rootView = rootView;
    this.secondary = secondary;
    this.primary = primary;
    this.accent = accent;
  }
}
