/*
 * When the heading popup closes, syncs the toolbar's heading toggle with the current heading
 * selection. The toggle is checked only when some heading other than the paragraph format is
 * chosen.
 */
package app.dispatch3;

import android.widget.PopupMenu;
import android.widget.ToggleButton;

import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.azteceditor.toolbar.ToolbarAction;

import editor.MessageTextFormatter;

public final class HeadingMenuDismissListener implements PopupMenu.OnDismissListener {
  public final AztecToolbar toolbar;

  public HeadingMenuDismissListener(AztecToolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public void onDismiss(PopupMenu menu) {
    AztecToolbar toolbar = this.toolbar;
    // A null selection and the paragraph format both fall to the else branch and uncheck the
    // button, so picking paragraph clears the toggle.
    if (toolbar.getSelectedHeadingMenuItem() != null
        && toolbar.getSelectedHeadingMenuItem() != MessageTextFormatter.FORMAT_PARAGRAPH) {
      ToggleButton listBtn =
          toolbar.findViewById(ToolbarAction.HEADING.getButtonId());
      listBtn.setChecked(true);
    } else {
      ToggleButton listBtn =
          toolbar.findViewById(ToolbarAction.HEADING.getButtonId());
      listBtn.setChecked(false);
    }
  }
}
