package app.editor.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.azteceditor.toolbar.AztecToolbar;

import app.editor.text.CharUtils;

import kp.w_2;

/**
 * Dialog click listener that inserts the text typed in a dialog's EditText into the toolbar's
 * editor at the cursor. The inserted text always ends with a space. It also gets a leading space
 * unless the character before the cursor passes the whitespace check.
 */
public final class InsertTextDialogClickListener implements DialogInterface.OnClickListener {
    public final AztecToolbar toolbar;
    public final EditText editText;

    public InsertTextDialogClickListener(AztecToolbar aztecToolbar, EditText editText) {
        this.toolbar = aztecToolbar;
        this.editText = editText;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AztecText editor = this.toolbar.editor;
        // The trailing space comes first. For example, input "x" becomes "x ", and after "hi" with
        // the cursor at 2 the editor reads "hi x ".
        String text = this.editText.getText() + " ";
        // At position 0 there is no preceding character, so no leading space is added.
        if (editor.getSelectionStart() > 0) {
            String content = editor.getText().toString();
            Character previous = w_2.Y(editor.getSelectionStart() - 1, content);
            // Separates the inserted text from the preceding character.
            if (previous == null || !CharUtils.isWhitespaceChar(previous.charValue())) {
                text = " " + text;
            }
        }
        // insert places the text at selectionStart and removes nothing, so any selected text is
        // kept after the inserted text.
        editor.getText().insert(editor.getSelectionStart(), text);
    }
}
