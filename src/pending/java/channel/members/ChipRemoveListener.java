/*
 * Handles a click on a selected member's chip. It removes the chip from its layout and replaces
 * the view model's selected users with a value computed from the current selection and this
 * member. When the chip container is down to one child, it restores the name hint and hides the
 * confirm button. The name input is re-enabled on every successful removal.
 */
package channel.members;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.alrilia.R;
import com.alrilia.feature.channel.members.AddMemberFragment;

import app.ui.binding.AddMemberLayout;
import kotlin.jvm.internal.Intrinsics;
import members.Member;
import pp.n1_2;

public final class ChipRemoveListener implements View.OnClickListener {
    public final FlexboxLayout chipGroup;
    public final Chip chip;
    public final AddMemberFragment fragment;
    public final Member member;

    public ChipRemoveListener(FlexboxLayout chipGroup, Chip chip, AddMemberFragment fragment, Member member) {
        this.chipGroup = chipGroup;
        this.chip = chip;
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = AddMemberFragment.DEFAULT_INDEX;

        // Each captured field is checked in turn; the labels are the captured names reported in
        // the NullPointerException when one is null.
        Intrinsics.checkNotNullParameter(chipGroup, "$chipGroup");
        Intrinsics.checkNotNullParameter(chip, "$this_apply");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(member, "$member");

        chipGroup.removeView(chip);

        AddMembersViewModel addMembersViewModel = fragment.addMembersViewModel;
        if (addMembersViewModel != null) {
            // Drop the removed member from the current selection
            n1_2 selectedUsers = addMembersViewModel.selectedUsers;
            // The current value is passed as an Iterable together with the member, and the result
            // becomes the new value.
            selectedUsers.setValue(po.s_2.M((Iterable) selectedUsers.getValue(), member));

            k4.a_2 viewBinding = fragment.binding;
            Intrinsics.checkNotNull(viewBinding);

            // The test is childCount - 1 == 0, so it holds only when the container has exactly one
            // child: with 1 child, 1 - 1 = 0 resets the hint and hides the button; with 2 children
            // nothing changes.
            if (((AddMemberLayout) viewBinding).chipContainer.getChildCount() - 1 == 0) {
                k4.a_2 viewBinding2 = fragment.binding;
                Intrinsics.checkNotNull(viewBinding2);
                ((AddMemberLayout) viewBinding2).nameInput.setHint(R.string.type_name_person);
                k4.a_2 viewBinding3 = fragment.binding;
                Intrinsics.checkNotNull(viewBinding3);
                View view = ((AddMemberLayout) viewBinding3).confirmButton;
                Intrinsics.checkNotNullExpressionValue(view, "btnConfirm");
                view.setVisibility(View.GONE);
            }
            k4.a_2 viewBinding4 = fragment.binding;
            Intrinsics.checkNotNull(viewBinding4);
            ((AddMemberLayout) viewBinding4).nameInput.setEnabled(true);
            return;
        }

        // Reached only when the fragment's view model was never set; the helper always throws, and
        // the throw null after it only satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("addMembersViewModel");
        throw null;
    }
}
