package app.dispatch3;

import android.widget.PopupMenu;
import android.widget.ToggleButton;

import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.ToolbarAction;

/**
 * When the list popup closes, sets the toolbar's list toggle from the current list selection.
 */
public final class ListMenuDismissListener implements PopupMenu.OnDismissListener {
  public final AztecToolbar toolbar;

  public ListMenuDismissListener(AztecToolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public void onDismiss(PopupMenu menu) {
    AztecToolbar toolbar = this.toolbar;
    ToggleButton listBtn =
        toolbar.findViewById(ToolbarAction.LIST.getButtonId());
    // A null selection unchecks the button and any non-null item checks it, with no item treated
    // specially.
    listBtn.setChecked(toolbar.getSelectedListMenuItem() != null);
  }
}
