/*
 * A single click listener class whose kind value picks one of two actions. Kind 0 opens the user
 * profile sheet for a member from AddMemberFragment. Any other kind resets the custom status on a
 * SetStatusFragment to a blank status that clears today. The casts rely on target and argument
 * matching the kind; otherwise they throw ClassCastException.
 */
package channel.members;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.channels.NavigationKt;
import app.customstatus.CustomStatusViewModel;
import app.ui.binding.SetStatusBinding;
import app.workspace.UserIdStore;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfter;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import kotlin.jvm.internal.Intrinsics;
import members.Member;

public final class TypedClickListener implements View.OnClickListener {

    /**
     * For 0, target must be an AddMemberFragment and argument a Member; for any other value,
     * target must be a SetStatusBinding and argument a SetStatusFragment.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TypedClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AddMemberFragment fragment = (AddMemberFragment) target;
                Member member = (Member) argument;

                int defaultIndex = AddMemberFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(member, "$member");

                // Only the member's id is passed on, not the Member object.
                NavigationKt.showUserProfileSheet(fragment, member.id);
                return;

            default:
                SetStatusBinding binding = (SetStatusBinding) target;
                SetStatusFragment setStatusFragment = (SetStatusFragment) argument;

                int defaultId = SetStatusFragment.DEFAULT_ID;

                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(setStatusFragment, "this$0");

                // The fragment's text watcher is detached while the status is reset and reattached
                // only after the new value is published. On the uninitialized-view-model path it
                // stays detached before the throw.
                binding.statusInput.removeTextChangedListener(setStatusFragment.textWatcher);

                CustomStatusViewModel viewModel = setStatusFragment.viewModel;
                if (viewModel != null) {
                    MutableLiveData<CustomStatusViewModel.CustomStatusData> mutableStatus = viewModel.mutableStatus;
                    UserIdStore workspaceTimezone = viewModel.workspaceTimezone;

                    Intrinsics.checkNotNullParameter(workspaceTimezone, "workspaceTimezone");

                    // A blank status: 0L in the first field, two empty strings, and the TODAY
                    // clear-after value.
                    CustomStatusViewModel.CustomStatusData newStatus = new CustomStatusViewModel.CustomStatusData(
                            0L, "", "", ClearAfter.TODAY.getValue()
                    );
                    // The expiry is computed on the object before setValue publishes it, so
                    // observers receive the computed value.
                    newStatus.computeExpiresAt(null, workspaceTimezone);
                    mutableStatus.setValue(newStatus);

                    binding.statusInput.addTextChangedListener(setStatusFragment.textWatcher);
                    return;
                }

                // Reached only when the fragment's view model is null; the helper always throws.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
