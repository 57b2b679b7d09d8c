/*
 * Syncs the toolbar's list toggle with its list popup when the menu closes.
 */
package app.editor.listeners;

import android.widget.PopupMenu;
import android.widget.ToggleButton;

import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.FormatAction;

public final class ListMenuDismissListener implements PopupMenu.OnDismissListener {
    public final AztecToolbar toolbar;

    public ListMenuDismissListener(AztecToolbar aztecToolbar) {
        this.toolbar = aztecToolbar;
    }

    @Override // android.widget.PopupMenu.OnDismissListener
    public final void onDismiss(PopupMenu popupMenu) {
        AztecToolbar toolbar = this.toolbar;
        // The list button stays checked while a list item is selected.
        boolean hasSelectedItem = toolbar.getSelectedListMenuItem() != null;
        ((ToggleButton) toolbar.findViewById(FormatAction.LIST.getButtonId())).setChecked(hasSelectedItem);
    }
}
