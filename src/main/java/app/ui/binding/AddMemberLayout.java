/*
 * Holds the views of the add-member screen as fields, so callers do not look them up: a root
 * ConstraintLayout, a confirm button, a search field, a member list, a chip container and a
 * toolbar. Instances come only from the public constructor, which takes the views ready-made.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_add_member. svChips must exist in the layout but is not kept here.
 */
public final class AddMemberLayout implements ViewBinding {
  /**
   * Returned by getRoot; it is the only view not exposed as a public field.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnConfirm;

  public final @NonNull AppCompatEditText etSearch;

  public final @NonNull RecyclerView rvMembers;

  public final @NonNull FlexboxLayout searchChipContainer;

  public final @NonNull MaterialToolbar topAppBar;

  /** The search field and chip container again, under the names the add-member listeners read. */
  public final @NonNull FlexboxLayout selectedMembers;

  public final @NonNull AppCompatEditText searchInput;

  public final @NonNull FlexboxLayout chipsEmailGroup;

  public final @NonNull AppCompatEditText input;

  public final @NonNull FlexboxLayout chipsContainer;

  public AddMemberLayout(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull AppCompatEditText etSearch, @NonNull RecyclerView rvMembers,
      @NonNull FlexboxLayout searchChipContainer, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.rvMembers = rvMembers;
    this.searchChipContainer = searchChipContainer;
    this.topAppBar = topAppBar;
    // The alias fields hold the same objects, not copies. A change made through selectedMembers,
    // chipsEmailGroup or chipsContainer shows on searchChipContainer, and one made through
    // searchInput or input shows on etSearch.
    this.selectedMembers = searchChipContainer;
    this.searchInput = etSearch;
    this.chipsEmailGroup = searchChipContainer;
    this.input = etSearch;
    this.chipsContainer = searchChipContainer;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
