/*
 * Routes a click by kind, using an owner and a payload. Kind 0 closes the message action sheet and
 * opens a confirmation dialog built from remove-from-channel strings. Any other value reports a
 * recent search item to the adapter's onRecentClick. owner and payload are cast to the types kind
 * needs, so a wrong pairing throws ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.PinnedMessageCallback;

import app.di.factories.SearchFilterAdapter;
import app.di.factories.SearchFilterItem;
import app.ui.FragmentDialogsKt;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class MessageRemoveClickListener implements View.OnClickListener {
    public final int kind;

    public MessageRemoveClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final Object owner;

    public final Object payload;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (i) {
            case 0:
                MessageActionsBottomSheetDialogFragment messageActionsBottomSheetDialogFragment = (MessageActionsBottomSheetDialogFragment) owner;
                HorizontalNavigationContract horizontalNavigationContract = (HorizontalNavigationContract) payload;
                int i2 = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
                // The sheet is dismissed before the dialog is built. The dialog is still shown
                // from this same fragment afterward.
                messageActionsBottomSheetDialogFragment.dismiss();
                // PinnedMessageCallback holds the sheet and the contract and is handed to
                // showSimpleDialog along with three strings. This click removes nothing by itself.
                PinnedMessageCallback pinnedMessageCallback = new PinnedMessageCallback(messageActionsBottomSheetDialogFragment, horizontalNavigationContract);
                // Fragment.getString throws IllegalStateException once the fragment is no longer
                // attached. These lookups therefore rely on the earlier dismiss not having
                // detached the sheet yet.
                String string = messageActionsBottomSheetDialogFragment.getString(R.string.remove_reply_from_channel);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = messageActionsBottomSheetDialogFragment.getString(R.string.channel_remove_from_channel_info);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = messageActionsBottomSheetDialogFragment.getString(R.string.generic_remove);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                FragmentDialogsKt.showSimpleDialog(messageActionsBottomSheetDialogFragment, pinnedMessageCallback, string, string2, string3);
                return;
            default:
                SearchFilterAdapter searchFilterAdapter = (SearchFilterAdapter) owner;
                SearchFilterItem searchFilterItem = (SearchFilterItem) payload;
                int i3 = SearchFilterAdapter.RecentViewHolder.RECENT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(searchFilterAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchFilterItem, "$item");
                // This mirrors the filter branch of MessageActionDispatchClickListener, but
                // reports to onRecentClick.
                searchFilterAdapter.onRecentClick.c(searchFilterItem);
                return;
        }
    }
}
