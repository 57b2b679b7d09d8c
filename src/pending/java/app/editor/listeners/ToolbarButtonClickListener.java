/*
 * Binds a toolbar to one format action, so each click passes both to AztecToolbar's static
 * buttonClickListener.
 */
package app.editor.listeners;

import android.view.View;

import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.FormatAction;

public final class ToolbarButtonClickListener implements View.OnClickListener {
    public final AztecToolbar toolbar;
    public final FormatAction button;

    public ToolbarButtonClickListener(AztecToolbar aztecToolbar, FormatAction FormatAction) {
        this.toolbar = aztecToolbar;
        this.button = FormatAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored, and the bound FormatAction alone decides which action runs.
        AztecToolbar.buttonClickListener(this.toolbar, this.button);
    }
}
