/*
 * Waits for a dialog to be dismissed, then hands the stored editor and callback to a static
 * AztecText handler; the dialog itself is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.alrilia.azteceditor.AztecText;

import kotlin.jvm.functions.Function0;

import app.dispatch3.ToolbarActionDispatcher;

public final class AztecDismissCallback implements DialogInterface.OnDismissListener {
    public final AztecText editor;
    public final Function0 callback;

    /**
     * The argument must implement Function0 for this assignment to compile, and it is kept under
     * that general type.
     */
    public AztecDismissCallback(AztecText editor, ToolbarActionDispatcher callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Toolbar dialogs go to onToolbarDialogDismissed here, while AztecDismissHandler calls
        // onDialogDismissed.
        AztecText.onToolbarDialogDismissed(editor, callback);
    }
}
