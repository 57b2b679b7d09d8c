/*
 * Turns a dialog button click into a call to AztecText.onDialogAccepted with the stored editor and
 * callback. The dialog and the button index are never read.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.alrilia.azteceditor.AztecText;

import kotlin.jvm.functions.Function0;

import app.dispatch3.ToolbarActionDispatcher;

public final class AztecDialogClickHandler implements DialogInterface.OnClickListener {
    public final AztecText editor;
    public final Function0 callback;

    /**
     * The dispatcher is kept in a Function0 field and passed on unchanged as the callback
     * argument.
     */
    public AztecDialogClickHandler(AztecText editor, ToolbarActionDispatcher callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AztecText.onDialogAccepted(editor, null, null, null, callback, 7);
    }
}
