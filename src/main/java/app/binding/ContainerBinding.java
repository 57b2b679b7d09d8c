/*
 * Holds a root ViewGroup, one child and one text view for layouts whose root types differ, with
 * variant recording which layout it is.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ViewGroup rootView;

  public final View child;

  public final TextView text;

  public ContainerBinding(ViewGroup rootView, View child, TextView text, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.child = child;
    this.text = text;
  }

  @Override
  public View getRoot() {
    // Variant 1 casts the root to LinearLayout and every other value casts it to ConstraintLayout,
    // so the root passed in must be of the type its variant names.
    switch (variant) {
      case 1:
        return (LinearLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
