/*
 * Handles a tap on a member chip: the chip is removed from its FlexboxLayout and the member is
 * appended to a list held by the owning fragment's view model. kind picks the screen: 0 expects
 * the call-participant invite dialog and any other value the add-member fragment, and owner must
 * be that fragment type or the cast throws ClassCastException. The add-member branch also updates
 * the input hint, confirm button and input enabled state through the fragment's binding.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.AddMemberLayout;
import app.channel.members.AddMembersViewModel;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.alrilia.R;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;
import com.alrilia.feature.channel.members.AddMemberFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import users.Member;

public final class MemberChipClickListener implements View.OnClickListener {
    public final FlexboxLayout container;
    public final Chip chip;
    public final Fragment owner;
    public final Member member;
    /**
     * Fixed at construction; tells onClick which fragment type owner is cast to.
     */
    public final int kind;

    public MemberChipClickListener(FlexboxLayout flexboxLayout, Chip chip, Fragment fragment, Member member, int kind) {
        this.kind = kind;
        this.container = flexboxLayout;
        this.chip = chip;
        this.owner = fragment;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ViewGroup container = this.container;
                Chip chip = this.chip;
                InviteCallParticipantsDialogFragment fragment = (InviteCallParticipantsDialogFragment) this.owner;
                Member member = this.member;
                int defaultPosition = InviteCallParticipantsDialogFragment.DEFAULT_POSITION;
                // In both branches the chip leaves the layout before the view model state changes.
                container.removeView(chip);
                InviteCallParticipantsViewModel potentialMembers = fragment.getViewModel();
                Intrinsics.checkNotNullParameter(member, "member");
                // CollectionsKt.plus returns a new list with member appended, so the state
                // receives a fresh value rather than a mutated one; a member already in the list
                // would appear twice.
                potentialMembers.potentialMembersState.setValue(CollectionsKt.plus((Iterable) (potentialMembers.potentialMembersState.getValue()), member));
                // resetSearchHint runs on the fragment after the list update.
                fragment.resetSearchHint();
                return;
            }
            default: {
                ViewGroup container = this.container;
                Chip chip = this.chip;
                AddMemberFragment fragment = (AddMemberFragment) this.owner;
                Member member = this.member;
                int initialCount = AddMemberFragment.initialCount;
                container.removeView(chip);
                AddMembersViewModel addMembersViewModel = fragment.viewModel;
                // viewModel is a late-initialised property; reading it before it is set throws
                // UninitializedPropertyAccessException, and throw null is never reached because
                // that call always throws.
                if (addMembersViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addMembersViewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(member, "member");
                addMembersViewModel.excludedMembersState.setValue(CollectionsKt.plus((Iterable) addMembersViewModel.excludedMembersState.getValue(), member));
                // Each getBinding result is checked non-null, so this path needs the fragment's
                // view binding to exist, otherwise a NullPointerException is thrown.
                AddMemberLayout bindingAddMember = (AddMemberLayout) fragment.getBinding();
                Intrinsics.checkNotNull(bindingAddMember);
                // The empty-state reset runs when chipsContainer holds exactly one child at this
                // point, for example two children before the tap and one after the chip is
                // removed; the hint returns to the name prompt and the confirm button is hidden, 8
                // being View.GONE.
                if (bindingAddMember.chipsContainer.getChildCount() - 1 == 0) {
                    AddMemberLayout bindingAddMember2 = (AddMemberLayout) fragment.getBinding();
                    Intrinsics.checkNotNull(bindingAddMember2);
                    bindingAddMember2.input.setHint(R.string.type_name_person);
                    AddMemberLayout bindingAddMember3 = (AddMemberLayout) fragment.getBinding();
                    Intrinsics.checkNotNull(bindingAddMember3);
                    View btnConfirm = bindingAddMember3.btnConfirm;
                    Intrinsics.checkNotNullExpressionValue(btnConfirm, "btnConfirm");
                    btnConfirm.setVisibility(8);
                }
                AddMemberLayout bindingAddMember4 = (AddMemberLayout) fragment.getBinding();
                Intrinsics.checkNotNull(bindingAddMember4);
                // The input is re-enabled on every tap, whether or not the empty-state reset ran.
                bindingAddMember4.input.setEnabled(true);
                return;
            }
        }
    }
}
