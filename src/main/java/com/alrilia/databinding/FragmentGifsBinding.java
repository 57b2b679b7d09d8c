/*
 * Binds the fragment_gifs layout. inflate builds the tree, optionally adds it to a parent, and
 * hands the root to bind. bind resolves the search field, the empty-result view and the list by
 * id, and returns a binding only when all three are found; otherwise it throws with the first
 * missing id's name.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.EmptyListStateView;

public final class FragmentGifsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It must be a ConstraintLayout or bind's cast fails.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EditText etSearchGifs;

  public final @NonNull EmptyListStateView gifsNoResult;

  public final @NonNull RecyclerView rvGifs;

  private FragmentGifsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearchGifs,
      @NonNull EmptyListStateView gifsNoResult, @NonNull RecyclerView rvGifs) {
    this.rootView = rootView;
    this.etSearchGifs = etSearchGifs;
    this.gifsNoResult = gifsNoResult;
    this.rvGifs = rvGifs;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly. With
   * false the caller must add getRoot() itself.
   */
  public static @NonNull FragmentGifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentGifsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The lookup order decides which id is reported. With etSearchGifs present and gifsNoResult
    // absent, the message names gifsNoResult and rvGifs is never looked up.
    missingId: {
      id = R.id.etSearchGifs;
      EditText etSearchGifs = ViewBindings.findChildViewById(rootView, id);
      if (etSearchGifs == null) {
        break missingId;
      }

      id = R.id.gifsNoResult;
      EmptyListStateView gifsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (gifsNoResult == null) {
        break missingId;
      }

      id = R.id.rvGifs;
      RecyclerView rvGifs = ViewBindings.findChildViewById(rootView, id);
      if (rvGifs == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentGifsBinding((ConstraintLayout) rootView, etSearchGifs, gifsNoResult,
          rvGifs);
    }
    // Converts the int id held at the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
