/*
 * Turns one view click into one of three actions, chosen by the kind fixed at construction:
 * continuing from the workspace entry fragment, choosing the oldest sort order on the sort sheet,
 * or dismissing a dialog. The stored listener is cast to the type its kind expects only when the
 * click arrives. A mismatched pairing therefore fails then with ClassCastException. Both fields
 * are final, so an instance always performs the same action.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import com.alrilia.feature.auth.login.manual.WorkspaceEntryFragment;
import com.alrilia.feature.search.SortByBottomSheetDialogFragment;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.activity.launchers.SortOrder;

/**
 * Constructor order is (listener, kind), the reverse of the sibling listeners. The field is typed
 * as OnCreateContextMenuListener because both Fragment and Dialog implement it.
 */
public final class ContextActionClickListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener listener;

    public ContextActionClickListener(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        View.OnCreateContextMenuListener listener = this.listener;
        switch (kind) {
            case 0:
                WorkspaceEntryFragment workspaceEntryFragment = (WorkspaceEntryFragment) listener;
                int index = WorkspaceEntryFragment.INITIAL_INDEX;
                // A null listener passes the cast and is rejected here with an exception instead.
                Intrinsics.checkNotNullParameter(workspaceEntryFragment, "this$0");
                workspaceEntryFragment.onContinueButtonClick();
                return;
            case 1:
                SortByBottomSheetDialogFragment sortByBottomSheetDialogFragment = (SortByBottomSheetDialogFragment) listener;
                int index1 = SortByBottomSheetDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sortByBottomSheetDialogFragment, "this$0");
                // Kind 1 reports only OLDEST to the sheet's selection callback, so each instance
                // serves that one option.
                SortOrder sortOrder = SortOrder.OLDEST;
                sortByBottomSheetDialogFragment.onSortOrderSelected.select(sortOrder);
                return;
            // Every kind above 1 expects the Dialog itself, which this click dismisses.
            default:
                Dialog dialog = (Dialog) listener;
                int i = ThreadsFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
