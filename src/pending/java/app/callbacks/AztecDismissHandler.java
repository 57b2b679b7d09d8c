/*
 * Passes a dialog's dismissal to AztecText.onDialogDismissed, with the editor and callback
 * captured at construction. The DialogInterface argument itself is not used.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.alrilia.azteceditor.AztecText;

import kotlin.jvm.functions.Function0;

public final class AztecDismissHandler implements DialogInterface.OnDismissListener {
    public final AztecText editor;
    public final Function0 callback;

    public AztecDismissHandler(AztecText editor, Function0 callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AztecText.onDialogDismissed(editor, callback);
    }
}
