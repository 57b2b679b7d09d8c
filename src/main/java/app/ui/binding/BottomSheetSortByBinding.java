/*
 * Binds the bottom_sheet_sort_by layout under a LinearLayout root: four sort options (most recent,
 * most relevant, newest and oldest), each with a label and a check image. inflate creates the
 * sheet's view and passes it to bind, which finds all eight views by id. bind then builds the
 * binding through the private constructor or throws when one is missing, so a binding never holds
 * a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class BottomSheetSortByBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  /**
   * The check images and labels come in matching pairs, one per sort option, in the same order in
   * both groups of fields.
   */
  public final @NonNull ImageView imageViewCheckMostRecent;

  public final @NonNull ImageView imageViewCheckMostRelevant;

  public final @NonNull ImageView imageViewCheckNewest;

  public final @NonNull ImageView imageViewCheckOldest;

  public final @NonNull TextView textViewMostRecent;

  public final @NonNull TextView textViewMostRelevant;

  public final @NonNull TextView textViewNewest;

  public final @NonNull TextView textViewOldest;

  /**
   * Private, so only bind creates instances, after all eight lookups have succeeded.
   */
  private BottomSheetSortByBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCheckMostRecent, @NonNull ImageView imageViewCheckMostRelevant,
      @NonNull ImageView imageViewCheckNewest, @NonNull ImageView imageViewCheckOldest,
      @NonNull TextView textViewMostRecent, @NonNull TextView textViewMostRelevant,
      @NonNull TextView textViewNewest, @NonNull TextView textViewOldest) {
    this.rootView = rootView;
    this.imageViewCheckMostRecent = imageViewCheckMostRecent;
    this.imageViewCheckMostRelevant = imageViewCheckMostRelevant;
    this.imageViewCheckNewest = imageViewCheckNewest;
    this.imageViewCheckOldest = imageViewCheckOldest;
    this.textViewMostRecent = textViewMostRecent;
    this.textViewMostRelevant = textViewMostRelevant;
    this.textViewNewest = textViewNewest;
    this.textViewOldest = textViewOldest;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull BottomSheetSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout parameters. With
    // attachToParent true the next step adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must contain all eight ids; a root without them fails at the first id it lacks.
   */
  private static @NonNull BottomSheetSortByBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      // Lookups run in field order, the images first and the labels after. When several views are
      // absent, only the first one in this order is named in the error.
      id = R.id.image_view_check_most_recent;
      ImageView imageViewCheckMostRecent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckMostRecent == null) {
        break missingId;
      }

      id = R.id.image_view_check_most_relevant;
      ImageView imageViewCheckMostRelevant = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckMostRelevant == null) {
        break missingId;
      }

      id = R.id.image_view_check_newest;
      ImageView imageViewCheckNewest = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckNewest == null) {
        break missingId;
      }

      id = R.id.image_view_check_oldest;
      ImageView imageViewCheckOldest = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckOldest == null) {
        break missingId;
      }

      id = R.id.text_view_most_recent;
      TextView textViewMostRecent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMostRecent == null) {
        break missingId;
      }

      id = R.id.text_view_most_relevant;
      TextView textViewMostRelevant = ViewBindings.findChildViewById(rootView, id);
      if (textViewMostRelevant == null) {
        break missingId;
      }

      id = R.id.text_view_newest;
      TextView textViewNewest = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewest == null) {
        break missingId;
      }

      id = R.id.text_view_oldest;
      TextView textViewOldest = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldest == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view type fails here rather than at
      // a lookup.
      return new BottomSheetSortByBinding((LinearLayout) rootView, imageViewCheckMostRecent,
          imageViewCheckMostRelevant, imageViewCheckNewest, imageViewCheckOldest,
          textViewMostRecent, textViewMostRelevant, textViewNewest, textViewOldest);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // only text_view_newest is missing, the first six lookups pass, id is R.id.text_view_newest,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
