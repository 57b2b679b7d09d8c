/*
 * Binds an already-inflated day row holding a checkbox and two text views. With no inflate, the
 * caller passes the row's root to the public bind, which looks up indicator, nameText, and
 * statusView in that order. It builds the binding only if all three resolve and otherwise throws
 * with the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ScheduleDayItem implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull CheckBox indicator;

  public final @NonNull TextView nameText;

  public final @NonNull TextView statusView;

  private ScheduleDayItem(@NonNull ConstraintLayout rootView, @NonNull CheckBox indicator,
      @NonNull TextView nameText, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.nameText = nameText;
    this.statusView = statusView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the row's own root; lookups search beneath it, so passing a parent would fail
   * the ConstraintLayout cast.
   */
  public static @NonNull ScheduleDayItem bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.indicator;
      // The indicator is a CheckBox, so its checked state is available directly through this
      // field.
      CheckBox indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.statusView;
      // Here statusView is a plain TextView, not an avatar view, so only text-based calls apply to
      // it.
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root cast fails for
      // non-ConstraintLayout roots.
      return new ScheduleDayItem((ConstraintLayout) rootView, indicator, nameText, statusView);
    }
    // The resource name of the id left by the failed step makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
