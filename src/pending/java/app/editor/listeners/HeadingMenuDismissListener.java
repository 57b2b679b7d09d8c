/*
 * Keeps the toolbar's heading toggle in step with its heading popup. Each time the menu closes,
 * the button's checked state is recomputed from the toolbar's selected heading item.
 */
package app.editor.listeners;

import android.widget.PopupMenu;
import android.widget.ToggleButton;

import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.FormatAction;

import app.editor.HeadingFormat;

public final class HeadingMenuDismissListener implements PopupMenu.OnDismissListener {
    public final AztecToolbar toolbar;

    public HeadingMenuDismissListener(AztecToolbar aztecToolbar) {
        this.toolbar = aztecToolbar;
    }

    @Override // android.widget.PopupMenu.OnDismissListener
    public final void onDismiss(PopupMenu popupMenu) {
        // Both a null selection and FORMAT_PARAGRAPH leave the button unchecked, while any other
        // heading format checks it.
        AztecToolbar toolbar = this.toolbar;
        // The heading button stays checked only for a selected heading other than a paragraph.
        if (toolbar.getSelectedHeadingMenuItem() != null
                && toolbar.getSelectedHeadingMenuItem() != HeadingFormat.FORMAT_PARAGRAPH) {
            ((ToggleButton) toolbar.findViewById(FormatAction.HEADING.getButtonId())).setChecked(true);
        } else {
            ((ToggleButton) toolbar.findViewById(FormatAction.HEADING.getButtonId())).setChecked(false);
        }
    }
}
