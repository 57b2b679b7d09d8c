/*
 * Holds the views of a contact picker screen on a ConstraintLayout root: a toolbar, an add button,
 * a search input, a contact list, a chip container and an empty-state label. The constructor takes
 * seven views but fills ten fields. Several fields are extra names for the same search input or
 * chip container, each set from the same argument.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SelectContactsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialToolbar appToolbar;

  public final @NonNull Button btnAdd;

  public final @NonNull AppCompatEditText etSearch;

  /** The search field again, under the names the chip, toolbar and key listeners read. */
  public final @NonNull AppCompatEditText searchField;

  /**
   * Another alias of etSearch. Reading or writing text through any of the four search fields
   * changes the same single input view.
   */
  public final @NonNull AppCompatEditText searchInput;

  public final @NonNull AppCompatEditText input;

  public final @NonNull RecyclerView rvContacts;

  public final @NonNull FlexboxLayout searchChipContainer;

  /** The chip container again, under the name the click and key listeners read. */
  public final @NonNull FlexboxLayout chipGroup;

  public final @NonNull TextView tvEmptyState;

  public SelectContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar appToolbar, @NonNull Button btnAdd,
      @NonNull AppCompatEditText etSearch, @NonNull RecyclerView rvContacts,
      @NonNull FlexboxLayout searchChipContainer, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.btnAdd = btnAdd;
    this.etSearch = etSearch;
    // Each alias takes the etSearch argument itself rather than another field, so all four names
    // always point to one object and can never disagree.
    this.searchField = etSearch;
    this.searchInput = etSearch;
    this.input = etSearch;
    this.rvContacts = rvContacts;
    this.searchChipContainer = searchChipContainer;
    this.chipGroup = searchChipContainer;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
