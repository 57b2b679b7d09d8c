/*
 * Holds the views of an invite dialog: a search field, a member list, a chip container in a scroll
 * view, and cancel and invite buttons. The constructor stores each view and then stores four of
 * them again under extra names. Several fields therefore refer to the same object, and listeners
 * can use whichever name they read. getRoot returns the top container.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class DialogFragmentInviteCallParticipantsBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull Button btnCancel;

  public final @NonNull Button btnInvite;

  public final @NonNull AppCompatEditText etSearch;

  public final @NonNull RecyclerView rvMembers;

  public final @NonNull FlexboxLayout searchChipContainer;

  /** The chip container again, under the name the click and key listeners read. */
  public final @NonNull FlexboxLayout chipGroup;

  public final @NonNull ScrollView svChips;

  /** The same views again, under the names the backspace key and member-pick listeners read. */
  public final @NonNull AppCompatEditText input;

  /**
   * etSearch, input and searchInput are one view, so a listener or text change made through any of
   * the names lands on that single field.
   */
  public final @NonNull AppCompatEditText searchInput;

  /**
   * Same ScrollView as svChips.
   */
  public final @NonNull ScrollView chipScrollView;

  /**
   * Same Button as btnInvite; btnCancel has no second name.
   */
  public final @NonNull Button inviteButton;

  public DialogFragmentInviteCallParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnInvite, @NonNull AppCompatEditText etSearch,
      @NonNull RecyclerView rvMembers, @NonNull FlexboxLayout searchChipContainer,
      @NonNull ScrollView svChips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInvite = btnInvite;
    this.etSearch = etSearch;
    this.rvMembers = rvMembers;
    this.searchChipContainer = searchChipContainer;
    // Assigned from the same argument as searchChipContainer, so both names hold one
    // FlexboxLayout.
    this.chipGroup = searchChipContainer;
    this.svChips = svChips;
    this.input = etSearch;
    this.searchInput = etSearch;
    this.chipScrollView = svChips;
    this.inviteButton = btnInvite;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
