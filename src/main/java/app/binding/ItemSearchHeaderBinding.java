/*
 * Wraps the item_search_header layout so callers reach its divider and header text through typed
 * fields instead of repeated id lookups. inflate builds the view tree detached, adds it to the
 * parent itself only when asked, then passes the root to bind. bind looks up each required child
 * by id and either builds the binding or throws, naming the first id it could not find. The fields
 * are final, so a binding keeps pointing at the same views for its whole life.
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

public final class ItemSearchHeaderBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull View divider;

  public final @NonNull TextView textViewHeader;

  private ItemSearchHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView textViewHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.textViewHeader = textViewHeader;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root rather than the parent,
    // which is what bind expects, while still using parent to produce layout params.
    View root = inflater.inflate(R.layout.item_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSearchHeaderBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_view_header;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException before a binding exists.
      return new ItemSearchHeaderBinding((ConstraintLayout) rootView, divider, textViewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resolved resource name,
    // not as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
