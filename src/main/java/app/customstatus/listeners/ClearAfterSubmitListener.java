/*
 * Routes every click to applySelection on the held ClearAfterFragment and ignores which view was
 * clicked, just as ClearAfterConfirmListener does.
 */
package app.customstatus.listeners;

import android.view.View;

import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;

public final class ClearAfterSubmitListener implements View.OnClickListener {
    public final ClearAfterFragment fragment;

    public ClearAfterSubmitListener(ClearAfterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.applySelection();
    }
}
