/*
 * Inflates the reactions dialog, checks that three children exist, and keeps only the reaction
 * list plus the root ConstraintLayout. The root is stored under three names.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;

public final class ReactionsDialogBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull ConstraintLayout dialog;

  public final @NonNull RecyclerView reactionList;

  /** The same view under the name the reactions-dialog collector reads. */
  public final @NonNull ConstraintLayout container;

  public ReactionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView reactionList, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.dialog = root;
    this.reactionList = reactionList;
    this.container = root;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent-based layout params are generated, so the root's layout_
    // attributes are not applied. The view stays unattached until other code adds it.
    View root = inflater.inflate( R.layout.dialog_reactions, null, false);
    int id;
    missingId: {
      // Here id is assigned only after a lookup fails, unlike the other bindings, but it still
      // names the missing view. divider and reaction_headline are only checked, never kept.
      if (ViewBindings.findChildViewById(root, R.id.divider) == null) {
        id = R.id.divider;
        break missingId;
      }

      if (((TextView) ViewBindings.findChildViewById(root, R.id.reaction_headline)) == null) {
        id = R.id.reaction_headline;
        break missingId;
      }

      RecyclerView reactionList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.reaction_list);
      if (reactionList == null) {
        id = R.id.reaction_list;
        break missingId;
      }
      ConstraintLayout rootView = (ConstraintLayout) root;

      // The same root goes to both parameters, so dialog, container and getRoot all return one
      // object.
      return new ReactionsDialogBinding(rootView, reactionList, rootView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
