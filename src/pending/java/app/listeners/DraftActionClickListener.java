/*
 * Routes clicks from four fragments by a case number fixed at construction. Case 0 opens the
 * edit-channel destination with the current channel's id. Case 1 passes an empty Bundle under a
 * schedule-draft key to FragmentStateHelper and closes the draft options sheet. Case 2 finishes
 * the hosting activity. Any other value invokes the broadcast warning dialog's callback with EDIT
 * and dismisses the dialog. The stored fragment must be the type its case casts to.
 */
package app.listeners;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavDestination;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrilia.R;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.workspace.permissions.dialog.BroadcastWarningDialogFragment;

import text.FragmentStateHelper;

import java.util.HashMap;

public final class DraftActionClickListener implements View.OnClickListener {

    public final Fragment value;

    /**
     * Case selector: 0 for channel details, 1 for draft options, 2 for notifications, anything
     * else for the broadcast warning.
     */
    public final int substring;

    public DraftActionClickListener(int substringAfterLast, Fragment value) {
        this.substring = substringAfterLast;
        this.value = value;
    }

    @Override
    public void onClick(View substringAfterLast) {
        switch (this.substring) {
            case 0:
                ChannelDetailsFragment detailsFragment = (ChannelDetailsFragment) this.value;
                int i = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                ChannelDetailsViewModel chars = detailsFragment.viewModel;
                if (chars != null) {
                    // Nothing happens while the UI state holds no channel.
                    ChannelItem value = (ChannelItem) chars.channelDetailsUiState.getValue();
                    if (value != null) {
                        NavController navController = NavHostFragment.findNavController(detailsFragment);
                        // Arguments are gathered in a map and then copied into a Bundle. channelId
                        // is required, so a null id throws IllegalArgumentException before any
                        // navigation. For example, a channel with id "c1" navigates with a Bundle
                        // holding only channelId=c1.
                        HashMap hashMap = new HashMap();
                        String id = value.id;
                        if (id == null) {
                            throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
                        }
                        hashMap.put("channelId", id);
                        Intrinsics.checkNotNullParameter(navController, "<this>");
                        // Navigate only when the current destination has the edit action.
                        NavDestination destination = navController.getCurrentDestination();
                        if (destination != null && destination.getAction(R.id.action_edit_channel) != null) {
                            Bundle arguments = new Bundle();
                            if (hashMap.containsKey("channelId")) {
                                arguments.putString("channelId", (String) hashMap.get("channelId"));
                            }
                            // Null options mean the controller's default navigation options apply.
                            navController.navigate(R.id.action_edit_channel, arguments, null);
                        }
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                DraftOptionsBottomSheet thisBottomSheet = (DraftOptionsBottomSheet) this.value;
                int i1 = DraftOptionsBottomSheet.ZERO;
                Intrinsics.checkNotNullParameter(thisBottomSheet, "this$0");
                // The key is fixed, so every click from this sheet stores under the same name.
                FragmentStateHelper.saveBundle(new Bundle(0), thisBottomSheet, "SCHEDULE_DRAFT_KEY");
                thisBottomSheet.dismiss();
                return;
            case 2:
                NotificationsFragment fragment = (NotificationsFragment) this.value;
                int i2 = NotificationsFragment.DEFAULT_VALUE5;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                // getActivity() returns null once the fragment is detached, and then the click
                // does nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
            default:
                BroadcastWarningDialogFragment fragment2 = (BroadcastWarningDialogFragment) this.value;
                int i3 = BroadcastWarningDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // EDIT is delivered before dismiss, so the callback runs while the dialog is still
                // attached.
                fragment2.callback.c(BroadcastWarningDialogFragment.BroadcastWarningAction.EDIT);
                fragment2.dismiss();
                return;
        }
    }
}
