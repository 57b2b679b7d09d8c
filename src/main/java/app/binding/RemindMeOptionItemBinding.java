/*
 * Wraps the remind_me_option_item layout, exposing its single option text view as a typed field.
 * inflate creates the detached view, adds it to the parent only when asked, and passes the root to
 * bind. bind resolves option_item and either builds the binding or throws naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class RemindMeOptionItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull AppCompatTextView optionItem;

  private RemindMeOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView optionItem) {
    this.rootView = rootView;
    this.optionItem = optionItem;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull RemindMeOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item's own root, which bind reads and casts.
    View root = inflater.inflate(R.layout.remind_me_option_item, parent, false);
    if (attachToParent) {
      // Adding the view here gives the same result as attaching during inflation, but keeps the
      // return value the item root.
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull RemindMeOptionItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.option_item;
      // The view with id option_item must be an AppCompatTextView; only one child is required, so
      // this is the only id the error path can report.
      AppCompatTextView optionItem = ViewBindings.findChildViewById(rootView, id);
      if (optionItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RemindMeOptionItemBinding((ConstraintLayout) rootView, optionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
