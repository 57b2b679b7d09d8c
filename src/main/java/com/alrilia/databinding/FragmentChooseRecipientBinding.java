/*
 * Holds the search field, recipient list and toolbar of a recipient picker. The caller supplies
 * every view through the public constructor, since there is no inflate or bind here.
 */
package com.alrilia.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentChooseRecipientBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull EditText etSearch;

  public final @NonNull RecyclerView rvRecipients;

  public final @NonNull MaterialToolbar topAppBar;

  /**
   * Stores the given views as they are, with no lookups or checks. The annotations are the only
   * statement that the arguments must be non-null.
   */
  public FragmentChooseRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull RecyclerView rvRecipients,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvRecipients = rvRecipients;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
