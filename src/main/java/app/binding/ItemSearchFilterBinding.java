/*
 * Binds a filter row, a ConstraintLayout with two TextViews looked up under the snake_case ids
 * text_view_filter and text_view_label. inflate creates the row and bind checks both children.
 * bind returns a binding only when both are found, and otherwise throws with the name of the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ItemSearchFilterBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView textViewFilter;

  public final @NonNull TextView textViewLabel;

  private ItemSearchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewFilter, @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.textViewFilter = textViewFilter;
    this.textViewLabel = textViewLabel;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params during inflation; attachToParent true with a null parent
    // throws at the addView call.
    View root = inflater.inflate(R.layout.item_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSearchFilterBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // text_view_filter is checked before text_view_label, so when both are missing the message
    // names the filter id.
    missingId: {
      id = R.id.text_view_filter;
      TextView textViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilter == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, matching getRoot's declared type.
      return new ItemSearchFilterBinding((ConstraintLayout) rootView, textViewFilter,
          textViewLabel);
    }
    // getResourceName yields a readable name such as package:id/text_view_label for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
