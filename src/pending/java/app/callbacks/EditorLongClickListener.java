/*
 * Routes long clicks on the view to AztecText.handleLongClick for the stored editor; its boolean
 * tells Android whether the click was consumed.
 */
package app.callbacks;

import android.view.View;

import com.alrilia.azteceditor.AztecText;

public final class EditorLongClickListener implements View.OnLongClickListener {
    public final AztecText editor;

    public EditorLongClickListener(AztecText editor) {
        this.editor = editor;
    }
    @Override
    public final boolean onLongClick(View view) {
        return AztecText.handleLongClick(this.editor);
    }
}
