/*
 * Runs one of five screen actions on click, chosen by the int given at construction. The matching
 * action casts the stored object to its screen type, which must match or the cast throws. The
 * actions are: navigate up, or finish the activity; copy a failed message's text and dismiss the
 * sheet; save an edit bundle and dismiss the draft sheet; toggle the mute switch; and dismiss the
 * broadcast warning dialog.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet;
import com.alrilia.feature.settings.NotificationsFragment;
import com.alrilia.feature.workspace.permissions.dialog.BroadcastWarningDialogFragment;

import app.ui.binding.NotificationsBinding;

import text.FragmentStateHelper;

// Click handler shared by several screens; the id given at construction picks the action.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Holds the screen object the action works on. Its required type depends on factory: a
     * fragment, a sheet, or a binding when factory is 3.
     */
    public final Object out;

    /**
     * Values 0 to 3 pick their own cases. Any other value is treated as the broadcast warning
     * dialog.
     */
    public final int factory;

    public ActionClickListener(int nullsFirst, Object s) {
        this.factory = nullsFirst;
        this.out = s;
    }

    @Override
    public void onClick(View it) {
        switch (this.factory) {
            case 0:
                ChannelDetailsFragment detailsFragment = (ChannelDetailsFragment) this.out;
                int i = ChannelDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                View view = detailsFragment.getView();
                // Nothing happens while the fragment has no view. When navigateUp returns false
                // because there is no destination to go up to, the hosting activity is finished
                // instead.
                if (view != null && !Navigation.findNavController(view).navigateUp()) {
                    detailsFragment.requireActivity().finish();
                }
                return;
            case 1:
                MessageFailedActionsBottomSheetDialogFragment sheet = (MessageFailedActionsBottomSheetDialogFragment) this.out;
                int factory = MessageFailedActionsBottomSheetDialogFragment.DEFAULT_VALUE4;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                kotlin.jvm.functions.Function1 onCopyCallback = sheet.onCopyCallback;
                // The copy callback is optional. If it is set but messageText was never
                // initialized, the throw skips the dismiss below.
                if (onCopyCallback != null) {
                    CharSequence sequence = sheet.messageText;
                    if (sequence != null) {
                        onCopyCallback.invoke(sequence);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageText");
                        throw null;
                    }
                }
                sheet.dismiss();
                return;
            case 2:
                DraftOptionsBottomSheet thisBottomSheet = (DraftOptionsBottomSheet) this.out;
                int i1 = DraftOptionsBottomSheet.ZERO;
                Intrinsics.checkNotNullParameter(thisBottomSheet, "this$0");
                // An empty Bundle is stored under the key "EDIT KEY" before the sheet closes.
                FragmentStateHelper.saveBundle(new Bundle(0), thisBottomSheet, "EDIT KEY");
                thisBottomSheet.dismiss();
                return;
            case 3:
                // Here the stored object is a view binding rather than a fragment, so the null
                // check uses the receiver name "$this_with".
                NotificationsBinding binding = (NotificationsBinding) this.out;
                int i2 = NotificationsFragment.DEFAULT_VALUE5;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // Flips whatever checked state the switch currently has.
                binding.muteSwitch.toggle();
                return;
            default:
                BroadcastWarningDialogFragment fragment = (BroadcastWarningDialogFragment) this.out;
                int i3 = BroadcastWarningDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}
