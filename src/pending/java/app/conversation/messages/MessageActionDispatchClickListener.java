/*
 * Routes a click by kind, using an owner and a payload. Kind 0 passes the contract's message and
 * state to the action sheet's listener, then closes the sheet. Any other value reports a search
 * filter item to the adapter's onFilterClick. owner and payload are cast to the types kind needs,
 * so a wrong pairing throws ClassCastException on click.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.di.factories.SearchFilterAdapter;
import app.di.factories.SearchFilterItem;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

/** Shared click listener; {@code kind} selects which target handles the click. */
public final class MessageActionDispatchClickListener implements View.OnClickListener {
    public final int kind;

    public MessageActionDispatchClickListener(Object owner, int kind, Object payload) {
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
                // The contract payload is not null-checked. A null payload fails with
                // NullPointerException only when a listener is set, because only then is the
                // payload read.
                HorizontalNavigationContract horizontalNavigationContract = (HorizontalNavigationContract) payload;
                int i2 = MessageActionsBottomSheetDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(messageActionsBottomSheetDialogFragment, "this$0");
                Function2 listener = messageActionsBottomSheetDialogFragment.listener;
                // The sheet is dismissed whether or not a listener is set.
                if (listener != null) {
                    listener.n(horizontalNavigationContract.message, horizontalNavigationContract.state);
                }
                messageActionsBottomSheetDialogFragment.dismiss();
                return;
            default:
                SearchFilterAdapter searchFilterAdapter = (SearchFilterAdapter) owner;
                SearchFilterItem searchFilterItem = (SearchFilterItem) payload;
                int i3 = SearchFilterAdapter.FilterViewHolder.FILTER_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(searchFilterAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchFilterItem, "$item");
                // The item is null-checked just above, so onFilterClick never receives null from
                // this branch.
                searchFilterAdapter.onFilterClick.c(searchFilterItem);
                return;
        }
    }
}
