/*
 * Removes one contact chip when it is tapped and updates the invite screen to match. The chip's
 * view is taken out of its layout, the view model's excluded-emails state is replaced with the
 * result of s_2.M applied to its current value and this contact, and the search field's hint and
 * enabled state are then reset through the fragment's binding.
 */
package app.chat.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.alrilia.R;
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment;

import app.invite.emails.InvitePeopleViewModel;
import app.ui.binding.SelectContactsBinding;

import po.s_2;

import pp.n1_2;

public final class ContactChipRemoveListener implements android.view.View.OnClickListener {
  public final FlexboxLayout chipGroup;

  public final Chip chip;

  public final SelectContactsFragment fragment;

  public final ContactItem contact;

  public ContactChipRemoveListener(FlexboxLayout chipGroup, Chip chip, SelectContactsFragment fragment,
      ContactItem contact) {
    this.chipGroup = chipGroup;
    this.chip = chip;
    this.fragment = fragment;
    this.contact = contact;
  }

  @Override
  public final void onClick(View view) {
    FlexboxLayout flexboxLayout = chipGroup;
    Chip chip2 = chip;
    SelectContactsFragment selectContactsFragment = fragment;
    ContactItem contactItem = contact;
    // This local value is read but never used afterwards.
    int i = SelectContactsFragment.INITIAL_INDEX;
    // Each captured value is checked for null before use, so a click on a listener built with a
    // null argument throws here.
    Intrinsics.checkNotNullParameter(flexboxLayout, "$chipGroup");
    Intrinsics.checkNotNullParameter(chip2, "$this_apply");
    Intrinsics.checkNotNullParameter(selectContactsFragment, "this$0");
    Intrinsics.checkNotNullParameter(contactItem, "$contact");
    flexboxLayout.removeView(chip2);
    InvitePeopleViewModel viewModel = selectContactsFragment.getViewModel();
    n1_2 mutableStateFlow = viewModel.excludedEmails;
    // The new state is built from the value read just before, so the flow ends up holding the
    // result computed for this contact.
    mutableStateFlow.setValue(s_2.M((Iterable) mutableStateFlow.getValue(), contactItem));
    ViewBinding binding = selectContactsFragment.getBinding();
    // The binding is null once the fragment's view is gone, and this check then throws.
    Intrinsics.checkNotNull(binding);
    // The count is read after the chip was removed, so the hint is restored only when exactly one
    // child remains; for example, a count of 1 gives 1 - 1 = 0.
    if (((SelectContactsBinding) binding).chipGroup.getChildCount() - 1 == 0) {
      ViewBinding binding2 = selectContactsFragment.getBinding();
      Intrinsics.checkNotNull(binding2);
      ((SelectContactsBinding) binding2).searchField.setHint(R.string.type_name_person);
    }
    // The search field is re-enabled on every removal, whatever the remaining chip count.
    ViewBinding binding3 = selectContactsFragment.getBinding();
    Intrinsics.checkNotNull(binding3);
    ((SelectContactsBinding) binding3).searchField.setEnabled(true);
  }
}
