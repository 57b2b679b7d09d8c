/*
 * Binds the views of a searchable select menu: a search field, a progress bar, two lists and a
 * toolbar. inflate creates R.layout.fragment_dynamic_select_menu and passes the root to bind. bind
 * looks up the five children in order and builds the binding only when all of them exist.
 * Otherwise it throws, naming the first absent id.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentDynamicSelectMenuBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EditText etSearch;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvSelectMenuOptions;

  public final @NonNull RecyclerView rvSelectMenuOptionsGroup;

  public final @NonNull MaterialToolbar toolbar;

  /**
   * Private, so only bind creates instances. rvSelectMenuOptions and rvSelectMenuOptionsGroup
   * share a type, so their argument order matters.
   */
  private FragmentDynamicSelectMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSelectMenuOptions, @NonNull RecyclerView rvSelectMenuOptionsGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvSelectMenuOptions = rvSelectMenuOptions;
    this.rvSelectMenuOptionsGroup = rvSelectMenuOptionsGroup;
    this.toolbar = toolbar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, and attaches only when attachToParent is true. In that case parent
   * must not be null.
   */
  public static @NonNull FragmentDynamicSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the five children of an inflated tree. The root itself is cast and kept, not looked
   * up.
   */
  private static @NonNull FragmentDynamicSelectMenuBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Each null result breaks out of this block to the throw below. With both progressBar and
    // toolbar absent, only progressBar is reported, because it is checked first.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSelectMenuOptions;
      RecyclerView rvSelectMenuOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectMenuOptions == null) {
        break missingId;
      }

      id = R.id.rvSelectMenuOptionsGroup;
      RecyclerView rvSelectMenuOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectMenuOptionsGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires a ConstraintLayout root.
      return new FragmentDynamicSelectMenuBinding((ConstraintLayout) rootView, etSearch,
          progressBar, rvSelectMenuOptions, rvSelectMenuOptionsGroup, toolbar);
    }
    // id still holds the first missing view's id here, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
