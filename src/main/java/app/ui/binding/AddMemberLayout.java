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
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnConfirm;

  public final @NonNull AppCompatEditText etSearch;

  public final @NonNull RecyclerView rvMembers;

  public final @NonNull FlexboxLayout searchChipContainer;

  public final @NonNull MaterialToolbar topAppBar;

  public AddMemberLayout(@NonNull ConstraintLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull AppCompatEditText etSearch, @NonNull RecyclerView rvMembers,
      @NonNull FlexboxLayout searchChipContainer, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.rvMembers = rvMembers;
    this.searchChipContainer = searchChipContainer;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
