/*
 * Click listener that calls applySelection on the ClearAfterFragment given at construction,
 * whatever view was clicked.
 */
package app.customstatus.listeners;

import android.view.View;

import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;

public final class ClearAfterConfirmListener implements View.OnClickListener {
    public final ClearAfterFragment fragment;

    public ClearAfterConfirmListener(ClearAfterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.applySelection();
    }
}
