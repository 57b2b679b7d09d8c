/*
 * Click handler with two behaviours chosen by action code. Code 0 asks a TalvoZoDialog to remove
 * the participant in the held TalvoZoData. Any other code sends a home list section header click
 * to the adapter's listener, according to the header's type. Target and argument swap roles
 * between the branches: the dialog is the target in one, and the view holder is the target in the
 * other.
 */
package calls.group.options;

import android.view.View;

import app.home.landing.HomeAdapter;
import app.home.landing.UiSectionHeader;

import calls.group.ParticipantEvent;

import com.alrilia.feature.calls.ui.group.TalvoZoData;
import com.alrilia.feature.calls.ui.group.TalvoZoDialog;

import kotlin.jvm.internal.Intrinsics;

public final class TalvoZoClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public TalvoZoClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                TalvoZoDialog talvoZoDialog = (TalvoZoDialog) target;
                TalvoZoData talvoZoData = (TalvoZoData) argument;
                int defaultSheetState = TalvoZoDialog.defaultSheetState;
                Intrinsics.checkNotNullParameter(talvoZoDialog, "this$0");
                Intrinsics.checkNotNullParameter(talvoZoData, "$optionsData");
                // Sends a remove event with the participant id through dispatchAction.
                talvoZoDialog.dispatchAction(new ParticipantEvent.RemoveParticipantEvent(talvoZoData.getId()));
                return;
            default:
                HomeAdapter.SectionViewHolder sectionViewHolder = (HomeAdapter.SectionViewHolder) target;
                HomeAdapter homeAdapter = (HomeAdapter) argument;
                int viewType = HomeAdapter.SectionViewHolder.viewType;
                Intrinsics.checkNotNullParameter(sectionViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(homeAdapter, "this$1");
                UiSectionHeader uiSectionHeader = sectionViewHolder.item;
                // A holder without an item throws Kotlin's uninitialized-property exception naming
                // "data".
                if (uiSectionHeader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                String str = uiSectionHeader.getType();
                // areEqual accepts a null type, which falls through to the last branch. Example:
                // "CHANNELS_DEFAULT" calls onSectionClick(null), "DMS_DEFAULT" calls
                // onSectionAddClick(), and any other type passes the header's own id.
                if (Intrinsics.areEqual(str, "CHANNELS_DEFAULT")) {
                    homeAdapter.listener.onSectionClick(null);
                    return;
                } else if (Intrinsics.areEqual(str, "DMS_DEFAULT")) {
                    homeAdapter.listener.onSectionAddClick();
                    return;
                } else {
                    // The item field is read again here, so it is null-checked a second time
                    // before its id is used.
                    UiSectionHeader uiSectionHeader2 = sectionViewHolder.item;
                    if (uiSectionHeader2 != null) {
                        homeAdapter.listener.onSectionClick(uiSectionHeader2.getId());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                }
        }
    }
}
